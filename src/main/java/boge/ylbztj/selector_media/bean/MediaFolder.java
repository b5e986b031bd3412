package boge.ylbztj.selector_media.bean;

/**
 * An album of the media store; id -1 is the album of all media.
 */
public class MediaFolder {
    public int id;
    public String name;
    public int fileCount;
    public String thumbnailPath;
    /** Type and media id of the album's newest item, whose thumbnail the album shows. */
    public int type;
    public int resId;
}
