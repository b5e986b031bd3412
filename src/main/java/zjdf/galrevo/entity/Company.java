/*
 * Company detail reply: profile, contact fields, tags, album and live info, read straight from the
 * response with no logic beyond getters and setters. The class is Serializable, so every nested
 * type it holds must be Serializable too. The int flags use 1 to mean yes, while is_group is kept
 * as text.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 企业详情：基本信息、联系方式、标签、相册、直播，is_followed 为 1 表示已关注，
 * is_apply 为 1 表示已投递（可联系 contact）。
 */
public class Company implements Serializable {
    private String company_id;
    private String company_name;
    private String company_logo;
    /**
     * A second logo field, stored apart from company_logo; neither is filled from the other.
     */
    private String company_logo_rectangle;
    private String company_nature;
    private String company_size;
    private String industry_star;
    private String address;
    private String description;
    /**
     * According to the class comment, contact becomes usable once is_apply is 1. The contact_
     * fields beside it are separate values from the reply.
     */
    private String contact;
    private String contact_name;
    private String contact_tel;
    private String contact_phone;
    private String contact_email;
    /**
     * Strings here, unlike the double coordinates in ApplicationConfig, so showing the company on
     * a map needs a parse, and Double.parseDouble throws on an empty or absent value.
     */
    private String longitude;
    private String latitude;
    /**
     * An absent flag defaults to 0, so it reads as not followed or not applied.
     */
    private int is_followed;
    private int is_apply;
    /**
     * A String, unlike the int flags above, so compare it as text.
     */
    private String is_group;
    /**
     * label holds plain strings, while company_tag is a separate list of key/value entries.
     */
    private List<String> label;
    private List<ZtjBaseStrKeyValueEntity> company_tag;
    /**
     * These lists are null rather than empty when the reply leaves them out.
     */
    private List<Album> album;
    /**
     * This type must be Serializable as well, or writing a Company that holds one fails with
     * NotSerializableException.
     */
    private YlbZtjCompanyLiveInfo live_data;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getCompany_logo_rectangle() {
        return company_logo_rectangle;
    }

    public void setCompany_logo_rectangle(String company_logo_rectangle) {
        this.company_logo_rectangle = company_logo_rectangle;
    }

    public String getCompany_nature() {
        return company_nature;
    }

    public void setCompany_nature(String company_nature) {
        this.company_nature = company_nature;
    }

    public String getCompany_size() {
        return company_size;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public String getIndustry_star() {
        return industry_star;
    }

    public void setIndustry_star(String industry_star) {
        this.industry_star = industry_star;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        // Takes the same flag, where 1 means followed, so a local update keeps later reads in line
        // with the reply's encoding.
        this.is_followed = is_followed;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public String getIs_group() {
        return is_group;
    }

    public void setIs_group(String is_group) {
        this.is_group = is_group;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<ZtjBaseStrKeyValueEntity> getCompany_tag() {
        return company_tag;
    }

    public void setCompany_tag(List<ZtjBaseStrKeyValueEntity> company_tag) {
        this.company_tag = company_tag;
    }

    public List<Album> getAlbum() {
        return album;
    }

    public void setAlbum(List<Album> album) {
        this.album = album;
    }

    public YlbZtjCompanyLiveInfo getLive_data() {
        return live_data;
    }

    public void setLive_data(YlbZtjCompanyLiveInfo live_data) {
        this.live_data = live_data;
    }

    /**
     * 企业相册中的一张图片。
     */
    public static class Album implements Serializable {
        /**
         * url is public and is also reachable through getUrl and setUrl; both paths reach the same
         * field.
         */
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
