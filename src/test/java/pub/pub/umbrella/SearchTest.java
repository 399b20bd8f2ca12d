/*
 * Tests place search from the map: suggestions for typed text, picking one to move the map and
 * keep it in the search history, history entries searched again, and walking routes to tapped
 * stations. Picking a place returns its coordinates to the caller in the result intent, and
 * history entries are kept as "city,name". routeEnd reads the route from the map's overlays, where
 * any polyline counts as a drawn route.
 */
package pub.pub.umbrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import pub.pub.umbrella.ui.map.MapActivity;
import pub.pub.umbrella.ui.map.SearchActivity;

/** Place search, walking route. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /** Where the walking route on the map ends (its last marker), or null when it shows none. */
    private static LatLng routeEnd(MapActivity map) {
        List<Overlay> overlays = map(map).getOverlays();
        for (Overlay overlay : overlays) {
            // A polyline anywhere means a route is drawn. Its end is then taken from the last
            // overlay, which the cast requires to be a marker.
            if (overlay instanceof Polyline) {
                return ((Marker) overlays.get(overlays.size() - 1)).getPosition();
            }
        }
        return null;
    }

    @Test
    public void searchedPlaceMovesTheMapThereAndIsRemembered() throws Exception {
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_top_search));
        SearchActivity search = next(map, SearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.list_view);
        // Before anything is typed, the screen shows the current address and hides the list.
        assertEquals("浙江省杭州市西湖区文三路100号", text(search, R.id.tv_location));
        assertEquals(View.GONE, list.getVisibility());
        ((TextView) search.findViewById(R.id.et_search)).setText("西湖");
        // Suggestions arrive later, so wait until exactly two are listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("西湖文化广场", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        // Delivers the search screen's result to the map by hand, since Robolectric does not.
        shadowOf(map).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> map(map).getOverlays().size() == 2);
        // The first overlay is a marker at the picked place's latitude.
        assertEquals(30.2778, ((Marker) map(map).getOverlays().get(0)).getPosition().latitude, 1e-9);

        click(map.findViewById(R.id.iv_top_search));
        search = next(map, SearchActivity.class);
        ListView history = (ListView) search.findViewById(R.id.list_view);
        // The second visit opens on the history, which holds only the one place picked.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("西湖文化广场", history.getAdapter().getItem(0));
        ((TextView) search.findViewById(R.id.et_search)).setText("外");
        // The clear button shows only while there is text, and hides again once the text is
        // cleared.
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear).getVisibility());
        click(search.findViewById(R.id.iv_clear));
        assertEquals("", text(search, R.id.et_search));
        assertEquals(View.GONE, search.findViewById(R.id.iv_clear).getVisibility());
        // Clearing the history hides the list and also empties the history kept by the user
        // manager.
        click(search.findViewById(R.id.tv_clear));
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(app().getMyUserManager().getHistory().isEmpty());
        click(search.findViewById(R.id.tv_cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void suggestionIsSearchedAndRememberedInItsOwnCity() throws Exception {
        // The city extra becomes the prefix of the history entry saved for the picked suggestion.
        Intent intent = new Intent(app(), SearchActivity.class).putExtra("city", "杭州市");
        SearchActivity search = open(Robolectric.buildActivity(SearchActivity.class, intent));
        ListView list = (ListView) search.findViewById(R.id.list_view);
        ((TextView) search.findViewById(R.id.et_search)).setText("站");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The second suggestion lies in another city; the test picks the first.
        assertEquals("上海虹桥站", list.getAdapter().getItem(1));
        list.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        // The picked place's coordinates come back as the double extra "lat".
        assertEquals(30.2905, shadowOf(search).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(Collections.singleton("杭州市,杭州东站"), app().getMyUserManager().getHistory());
    }

    @Test
    public void placesNotFoundAreTold() throws Exception {
        // Each row holds a stored history entry and the toast expected after tapping it. The first
        // place is found only in another city, and its toast names that city; the second is found
        // nowhere.
        String[][] cases = {{"杭州市,外滩", "在上海市,找到结果"}, {"杭州市,火星基地", "未找到结果"}};
        for (String[] c : cases) {
            // Cleaning before saving leaves this case's entry as the only history row, at index 0.
            app().getMyUserManager().cleanHistory();
            app().getMyUserManager().saveHistory(c[0]);
            Intent intent = new Intent(app(), SearchActivity.class).putExtra("city", "杭州市");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            ((ListView) search.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
            // Tapping a history row searches its place again in that entry's city.
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            ((TextView) search.findViewById(R.id.et_search)).setText("北京");
            // Typed text without any suggestion gives the no-results toast.
            waitFor(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void tappedStationsGetWalkingRoutesAndTappingTheMapClearsIt() throws Exception {
        MapActivity map = startMap();
        List<Overlay> stations = map(map).getOverlays();
        // The first station marker's position converted to screen pixels, so it can be tapped.
        Point p = map(map).getProjection().toScreenLocation(((Marker) stations.get(0)).getPosition());
        touch(map, p.x, p.y, 0, 0);
        // == compares references, so this holds only when the route's last marker carries the very
        // LatLng object of the station.
        waitFor(() -> routeEnd(map) == ((Marker) stations.get(0)).getPosition());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_bike).getVisibility());
        // The walking distance and time to the tapped station, shown in the bike panel.
        assertEquals("65米", text(map, R.id.tv_bike_distance));
        assertEquals("小于1分钟", text(map, R.id.tv_bike_time));
        View view = map.findViewById(R.id.id_bmapView);
        // The map view's centre, where each later station is dragged before being tapped.
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        for (Overlay station : stations.subList(1, 3)) {
            // The route zoomed the map in: drag the next station to the middle, then tap it.
            Point q = map(map).getProjection().toScreenLocation(((Marker) station).getPosition());
            touch(map, x, y, x - q.x, y - q.y);
            touch(map, x, y, 0, 0);
            waitFor(() -> routeEnd(map) == ((Marker) station).getPosition());
        }
        // A tap near the corner, away from any station, hides the panel and removes the route.
        touch(map, 5, 5, 0, 0);
        assertEquals(View.GONE, map.findViewById(R.id.ll_bike).getVisibility());
        assertNull(routeEnd(map));
    }
}
