/*
 * Describes one attached resume file with six strings: an id, its location, name, type, size and
 * last change time.
 */
package zjdf.galrevo.entity;

/**
 * 简历附件：文件地址、名称、类型（如 pdf）、大小和修改时间。
 */
public class ResumeEnclosure {
    private String id;
    private String file_url;
    private String file_name;
    /**
     * A string, so a check against "pdf" with equals is case-sensitive.
     */
    private String file_type;
    /**
     * Size is text, so comparing or summing sizes needs parsing, and any unit inside the string
     * must be handled by the reader.
     */
    private String file_size;
    /**
     * Stored as received; nothing here parses it into a date.
     */
    private String modify_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }
}
