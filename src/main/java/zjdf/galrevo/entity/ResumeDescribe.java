/*
 * Holds one self-description entry of a resume as three text fields (owner user id, info type and
 * content) with plain getters and setters. ResumeEditinfo keeps a list of these in
 * self_description.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public final class ResumeDescribe implements Serializable {

    private static final long serialVersionUID = -1L;

    private String user_id;
    private String info_type;
    private String content;

    public String getContent() {
        return content;
    }

    public String getInfo_type() {
        return info_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
