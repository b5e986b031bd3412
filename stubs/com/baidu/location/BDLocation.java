// Stand-in for the Baidu Location SDK (not served): written from this app's callers. The device position
// comes from the System property "stub.location" = "latitude,longitude[,address]"; unset, no fix is delivered
// (as on a device without a location provider).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
