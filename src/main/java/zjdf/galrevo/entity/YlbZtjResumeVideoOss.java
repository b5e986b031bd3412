/*
 * Describes one uploaded file and its upload credentials, with ids, URLs, title, tags and
 * free-form user data. Fields use capitalized names such as VideoId and FileURL, so a mapper that
 * reads field names uses exactly those keys. The same type serves for both the image and the video
 * in YlbZtjResumeVideoOssBasic.
 */
package zjdf.galrevo.entity;

public class YlbZtjResumeVideoOss {

    /**
     * Boxed Integer, so a missing category stays null; unboxing getCateId() into an int then
     * throws NullPointerException.
     */
    private Integer CateId;
    private String Description;
    private String FileURL;
    private String ImageId;
    private String ImageURL;
    private String RequestId;
    private String Tags;
    private String Title;
    /**
     * UploadAddress and UploadAuth are kept as opaque strings; nothing here parses or checks them.
     */
    private String UploadAddress;
    private String UploadAuth;
    private String UserData;
    private String VideoId;

    public Integer getCateId() {
        return CateId;
    }

    public String getDescription() {
        return Description;
    }

    public String getFileURL() {
        return FileURL;
    }

    public String getImageId() {
        return ImageId;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getTags() {
        return Tags;
    }

    public String getTitle() {
        return Title;
    }

    public String getUploadAddress() {
        return UploadAddress;
    }

    public String getUploadAuth() {
        return UploadAuth;
    }

    public String getUserData() {
        return UserData;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setCateId(Integer cateId) {
        CateId = cateId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The parameter shares the field's name, so this. is required here; without it the assignment
     * would change only the parameter.
     */
    public void setFileURL(String FileURL) {
        this.FileURL = FileURL;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUploadAddress(String uploadAddress) {
        UploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        UploadAuth = uploadAuth;
    }

    public void setUserData(String userData) {
        UserData = userData;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

}
