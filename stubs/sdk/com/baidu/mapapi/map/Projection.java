/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Maps between coordinates and MapView pixels: the target sits at the view's centre. */
public class Projection {
    private final LatLng target;
    private final double degreesPerPixel;
    private final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - target.longitude) / degreesPerPixel),
                (int) Math.round(height / 2.0 - (latLng.latitude - target.latitude) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - height / 2.0) * degreesPerPixel,
                target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }
}
