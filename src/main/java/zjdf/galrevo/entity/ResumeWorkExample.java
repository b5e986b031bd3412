/*
 * Holds one sample self-description, a title and its body, as two strings with plain accessors.
 */
package zjdf.galrevo.entity;

/**
 * 自我描述的参考范文：标题和内容。
 */
public class ResumeWorkExample {
    private String title_cn;
    private String content_cn;

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getContent_cn() {
        return content_cn;
    }

    public void setContent_cn(String content_cn) {
        this.content_cn = content_cn;
    }
}
