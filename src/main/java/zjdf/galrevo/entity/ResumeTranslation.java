/*
 * Represents one step in a translation progress list; the constructor fixes the text, and only
 * status can change afterwards through its setter.
 */
package zjdf.galrevo.entity;

/**
 * 简历翻译服务的一个步骤：步骤说明 content 和进度状态 status（0 未到、1 进行中、2 已完成）。
 */
public class ResumeTranslation {
    private int status;
    private String content;

    /**
     * Both values are taken as given; status is not checked against the 0 to 2 range.
     */
    public ResumeTranslation(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }
}
