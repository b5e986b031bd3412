/*
 * Plain Serializable record of one company live broadcast. All five fields are strings left null
 * until set, and live_time is kept as raw text without parsing.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 企业招聘直播信息：直播时间、封面、链接及分享用的标题和内容。
 */
public class YlbZtjCompanyLiveInfo implements Serializable {
    private String live_time;
    private String image;
    private String link;
    /**
     * title and content are kept apart from link and image, and no field falls back to another
     * when it is null.
     */
    private String title;
    private String content;

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
