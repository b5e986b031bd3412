// Stand-in for the Baidu Map SDK (not served): written from this app's callers. No map tiles: the view keeps
// the markers added to its map and draws them around the map's centre at its zoom on a plain background.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
