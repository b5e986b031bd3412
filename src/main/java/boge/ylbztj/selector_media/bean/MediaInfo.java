package boge.ylbztj.selector_media.bean;

/**
 * One picture or video of the device's media store.
 */
public class MediaInfo {
    /** The media store id. */
    public int id;
    /** MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO. */
    public int type;
    public int mediaType;
    public String filePath;
    public String path;
    public String fileName;
    public String name;
    public String mimeType;
    /** The content uri, as text. */
    public String fileUri;
    public String uri;
    public String thumbnailPath;
    /** Length in milliseconds, 0 for a picture. */
    public int duration;
    public long size;
    public long addTime;
    public int bucketId;
}
