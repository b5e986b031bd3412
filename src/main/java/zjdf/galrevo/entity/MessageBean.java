/*
 * Represents one inbox item, either a system notice or a company letter, as a flat bean of strings
 * and ints plus a raw Gson JsonElement for the attached job. The int flags type and is_read are
 * read by value, and image_width and image_height size the image. job_info is left unparsed so
 * that its shape can be either an object or an empty array.
 */
package zjdf.galrevo.entity;

import com.google.gson.JsonElement;

/**
 * 系统消息 / 企业来信：type 为 1 是系统消息，is_read 为 1 表示已读；
 * job_info 为来信附带的职位（原样保留的 JSON，无职位时为 []）。
 */
public class MessageBean {
    private String message_id;
    /**
     * Primitive int defaulting to 0, so only an explicit 1 marks a system message.
     */
    private int type;
    private String subject;
    private String sender;
    private String company_logo;
    private String content;
    private String date;
    private String image;
    /**
     * Image size in ints that are 0 when unset, so code computing an aspect ratio from them must
     * guard against dividing by zero.
     */
    private int image_width;
    private int image_height;
    /**
     * Also defaults to 0, so an item whose read state was never set counts as not read.
     */
    private int is_read;
    /**
     * It may hold an empty array instead of an object, so check isJsonObject before calling
     * getAsJsonObject, which throws IllegalStateException on an array.
     */
    private JsonElement job_info;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public JsonElement getJob_info() {
        return job_info;
    }

    public void setJob_info(JsonElement job_info) {
        this.job_info = job_info;
    }
}
