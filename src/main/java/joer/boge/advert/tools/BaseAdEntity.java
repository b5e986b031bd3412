/*
 * A plain holder for one advert's sixteen String fields, each null until its setter runs. Nothing
 * here parses, validates or compares the values. Only cache, channelId, id, linkType, linkUrl,
 * materialUrl, placeCode and placeId have getters. The other eight fields can be set but not read
 * back through this class.
 */
package joer.boge.advert.tools;

/**
 * One advert as the ad server lists it: where it is placed, its picture and where a click leads.
 */
public class BaseAdEntity {
    /**
     * All fields are kept as the raw strings given to the setters, so numeric or time values such
     * as endTime still need parsing by whoever reads them.
     */
    private String advId;
    /**
     * The cache value is stored as a String and is not read by anything in this class.
     */
    private String cache;
    private String channelId;
    private String code;
    private String endTime;
    private String id;
    private String linkType;
    private String linkUrl;
    private String materialId;
    private String materialUrl;
    private String mediaId;
    private String name;
    private String placeCode;
    private String placeId;
    private String placeName;
    private String type;

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
