/*
 * Wraps the video-résumé details in info together with three string flags, is_open, is_upload and
 * is_video. The flags stay strings, so callers compare them as text rather than as booleans or
 * numbers.
 */
package zjdf.galrevo.entity;

// 视频简历接口返回Base类
public class YlbZtjResumeVideoBasic {

    private YlbZtjResumeVideoInfo info;

    private String is_open;

    private String is_upload;

    /**
     * 是否有视频
     */
    private String is_video;

    public YlbZtjResumeVideoInfo getInfo() {
        return info;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getIs_upload() {
        return is_upload;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setInfo(YlbZtjResumeVideoInfo info) {
        this.info = info;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }
}
