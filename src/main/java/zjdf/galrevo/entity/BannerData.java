/*
 * One home banner: action picks the click behaviour, and only the target field that this action
 * uses matters. Every field is a String, so serializing it needs nothing further.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 首页广告：action 为点击动作（1 网页、2 企业、3 职位、6 H5 活动、7 完善简历），
 * uri/c_userid/job_id 为动作目标，share_* 为 H5 活动的分享内容。
 */
public class BannerData implements Serializable {
    private String image;
    /**
     * action is text, so compare it with "3", not with the number 3.
     */
    private String action;
    /**
     * Which of uri, c_userid and job_id is filled depends on action; the others may be null.
     */
    private String uri;
    private String c_userid;
    private String job_id;
    /**
     * title is kept apart from share_title; neither is filled from the other.
     */
    private String title;
    /**
     * The share_ fields apply only to action 6 and may be null for every other action.
     */
    private String share_url;
    private String share_title;
    private String share_description;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getC_userid() {
        return c_userid;
    }

    public void setC_userid(String c_userid) {
        this.c_userid = c_userid;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }
}
