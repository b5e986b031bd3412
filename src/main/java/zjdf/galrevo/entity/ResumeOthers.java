/*
 * Holds one extra resume section as an id, a category code and free-text content in a serializable
 * bean.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 简历其他信息：info_type 为信息类别（"5" 为自我描述），content 为内容。
 */
public class ResumeOthers implements Serializable {
    private String id;
    /**
     * Category is a string, so test it with equals("5"), not ==, which compares references.
     */
    private String info_type;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
