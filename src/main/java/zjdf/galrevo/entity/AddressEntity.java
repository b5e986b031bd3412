/*
 * One point given in two coordinate systems, all held as strings that callers must parse before
 * use.
 */
package zjdf.galrevo.entity;

/**
 * 坐标转换结果：百度坐标 longitude/latitude 和高德坐标 gd_lon/gd_lat。
 */
public class AddressEntity {
    private String longitude;
    private String latitude;
    /**
     * The gd_ pair is a separate value taken from the reply, not converted here from longitude and
     * latitude.
     */
    private String gd_lon;
    private String gd_lat;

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

    public String getGd_lon() {
        return gd_lon;
    }

    public void setGd_lon(String gd_lon) {
        this.gd_lon = gd_lon;
    }

    public String getGd_lat() {
        return gd_lat;
    }

    public void setGd_lat(String gd_lat) {
        this.gd_lat = gd_lat;
    }
}
