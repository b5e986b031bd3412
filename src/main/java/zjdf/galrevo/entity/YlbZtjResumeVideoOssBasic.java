/*
 * Pairs two YlbZtjResumeVideoOss records of the same shape, one for the image and one for the
 * video; either may be null.
 */
package zjdf.galrevo.entity;

public class YlbZtjResumeVideoOssBasic {

    private YlbZtjResumeVideoOss image;
    private YlbZtjResumeVideoOss video;

    public YlbZtjResumeVideoOss getImage() {
        return image;
    }

    public YlbZtjResumeVideoOss getVideo() {
        return video;
    }

    public void setImage(YlbZtjResumeVideoOss image) {
        this.image = image;
    }

    public void setVideo(YlbZtjResumeVideoOss video) {
        this.video = video;
    }
}
