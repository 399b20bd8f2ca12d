/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView: centre, zoom, overlays and the listeners. Status updates are reported
 * to the status-change listener as start, change and finish, as a drag is.
 */
public class BaiduMap {
    private static final int TAP_RADIUS = 40;
    private final MapView view;
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private final List<Overlay> overlays = new ArrayList<>();
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /**
     * An empty body here, and the location icon is drawn whether or not this is called; in the
     * Baidu SDK the location layer shows only once enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        dragStart();
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            double span = Math.max(b.northeast.latitude - b.southwest.latitude, b.northeast.longitude - b.southwest.longitude);
            double pixels = 0.8 * Math.max(1, Math.min(view.getWidth(), view.getHeight()));
            // Zoom treats degrees as linear on screen, not as the SDK's Mercator projection does,
            // so fitted zoom levels differ from the real map's.
            zoom = (float) Math.max(3, Math.min(21, Math.log(360 * pixels / (256 * span)) / Math.log(2)));
            target = b.getCenter();
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        dragEnd();
    }

    /** Like setMapStatus, once the animation is over: after what the main thread is doing now. */
    public void animateMapStatus(final MapStatusUpdate update) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setMapStatus(update);
            }
        });
    }

    public MapStatus getMapStatus() {
        Projection projection = getProjection();
        LatLngBounds bound = new LatLngBounds(projection.fromScreenLocation(new Point(0, view.getHeight())),
                projection.fromScreenLocation(new Point(view.getWidth(), 0)));
        return new MapStatus(target, zoom, bound);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    /** What the map shows now; the host reads it as a person looks at the map. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /**
     * An empty body, since this stub shows no info windows.
     */
    public void hideInfoWindow() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void dragStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(getMapStatus());
        }
    }

    void dragTo(LatLng newTarget) {
        target = newTarget;
        view.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    void dragEnd() {
        view.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /** A tap reaches the topmost marker under it, offered to each marker-click listener, or else the map. */
    void tap(Point point) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                Point p = projection.toScreenLocation(((Marker) overlays.get(i)).position);
                if (Math.hypot(p.x - point.x, p.y - point.y) <= TAP_RADIUS) {
                    Marker marker = (Marker) overlays.get(i);
                    for (OnMarkerClickListener listener : markerClickListeners) {
                        listener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    void draw(Canvas canvas, Paint paint) {
        Projection projection = getProjection();
        paint.setColor(Color.rgb(0, 122, 255));
        paint.setStrokeWidth(8);
        for (Overlay overlay : overlays) {
            if (overlay instanceof Polyline) {
                List<LatLng> points = ((Polyline) overlay).points;
                for (int i = 1; i < points.size(); i++) {
                    Point a = projection.toScreenLocation(points.get(i - 1));
                    Point b = projection.toScreenLocation(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else {
                Marker marker = (Marker) overlay;
                drawIcon(canvas, marker.icon, projection.toScreenLocation(marker.position));
            }
        }
        // With no custom marker nothing is drawn for the location here; the Baidu SDK draws its
        // default location icon.
        if (myLocationData != null && myLocationConfiguration != null) {
            drawIcon(canvas, myLocationConfiguration.customMarker,
                    projection.toScreenLocation(new LatLng(myLocationData.latitude, myLocationData.longitude)));
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p) {
        Bitmap bitmap = icon == null ? null : BitmapFactory.decodeResource(view.getResources(), icon.resourceId);
        if (bitmap != null) {
            // Icons are centred on their point here; the Baidu SDK's default marker anchor is the
            // bottom centre.
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
