// Stand-in for the Baidu Map SDK (not served): written from this app's callers. No map tiles: the view keeps
// the markers added to its map and draws them around the map's centre at its zoom on a plain background.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
