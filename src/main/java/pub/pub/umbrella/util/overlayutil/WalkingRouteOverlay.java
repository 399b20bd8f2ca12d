/*
 * Draws one walking route on a Baidu map: setData stores the route, and addToMap flattens every
 * step's way points into one list, then adds a polyline plus start and end markers. Each added
 * overlay is remembered so removeFromMap can take them off again, and zoomToSpan fits the camera
 * to the same points. setData must come before addToMap or zoomToSpan.
 */
package pub.pub.umbrella.util.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：路线折线与起终点图标
 */
public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private BaiduMap mBaiduMap;
    private WalkingRouteLine mRouteLine;
    /**
     * Holds only the overlays that addToMap added; removeFromMap relies on it to know what to take
     * off.
     */
    private List<Overlay> mOverlayList = new ArrayList<>();

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * Public and non-final, so a subclass can return the start marker's icon; this class gives
     * null.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        return points;
    }

    public void addToMap() {
        // Clears earlier overlays first, so a second call leaves one route on the map, not two.
        removeFromMap();
        List<LatLng> points = getPoints();
        // A polyline needs at least two points, so with fewer nothing at all is added.
        if (points.size() < 2) {
            return;
        }
        mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(points)));
        // The start is the first point of the first step, and the end is the last point of the
        // last step.
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(0)).icon(getStartMarker())));
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1)).icon(getTerminalMarker())));
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : getPoints()) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true only for markers this overlay added, so clicks on other markers are left to
        // other handlers.
        return mOverlayList.contains(marker);
    }
}
