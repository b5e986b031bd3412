// Stand-in for the Baidu Map SDK (not served): written from this app's callers. No map tiles: the view keeps
// the markers added to its map and draws them around the map's centre at its zoom on a plain background.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    /** Web-Mercator-like: 256 px per 360 degrees at zoom 0, doubling per level. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 236, 226));
        if (map.status == null || map.status.target == null) {
            return;
        }
        double scale = 256 * Math.pow(2, map.status.zoom) / 360.0;
        for (MarkerOptions m : map.markers) {
            if (m.position == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + (m.position.longitude - map.status.target.longitude) * scale);
            float y = (float) (getHeight() / 2.0 - (m.position.latitude - map.status.target.latitude) * scale);
            Bitmap icon = m.icon == null ? null : BitmapFactory.decodeResource(getResources(), m.icon.resId);
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12, paint);
            }
        }
    }
}
