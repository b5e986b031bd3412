// Stand-in for the Baidu Map SDK (not served): written from this app's callers. No map tiles: the view keeps
// the markers added to its map and draws them around the map's centre at its zoom on a plain background.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** The map state of one TextureMapView: its status (centre, zoom) and its markers. */
public class BaiduMap {
    private final TextureMapView view;
    MapStatus status;
    final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }
}
