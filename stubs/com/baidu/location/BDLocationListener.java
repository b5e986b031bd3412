// Stand-in for the Baidu Location SDK (not served): written from this app's callers. The device position
// comes from the System property "stub.location" = "latitude,longitude[,address]"; unset, no fix is delivered
// (as on a device without a location provider).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
