/*
 * Robolectric tests for the map home screen. They cover stations around the device, a ride still
 * running, a stored user the server does not know, the update prompt, location being off and
 * runtime permissions. Most tests first change the backend's settings or system properties, then
 * open MapActivity, usually through startMap, which waits until station markers are drawn.
 */
package pub.pub.umbrella;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.ui.map.MapActivity;

/** Start and map home, permissions. */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest extends AppTest {

    /**
     * Around HERE, three stations are shown. After a 1500-pixel horizontal drag the stations are
     * loaded again for the new place: two markers, each above latitude 30.276.
     */
    @Test
    public void startShowsStationsAroundTheDeviceAndDraggingFarReloadsThem() throws Exception {
        MapActivity map = startMap();
        assertEquals(3, map(map).getOverlays().size());
        touch(map, 300, 200, -1500, 0);
        waitFor(() -> !map(map).getOverlays().isEmpty());
        for (Overlay overlay : map(map).getOverlays()) {
            // Each overlay is cast to Marker, so a non-marker overlay here would fail the test.
            assertTrue(((Marker) overlay).getPosition().latitude > 30.276);
        }
        assertEquals(2, map(map).getOverlays().size());
    }

    /**
     * Destroying the screen must unregister its MessageReceiver from the application.
     */
    @Test
    public void closedMapStopsListeningForTheRideEnd() throws Exception {
        // Built directly rather than with open, so destroy here ends the screen and AppTest does
        // not close it again.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class).setup();
        waitFor(() -> !map(screen.get()).getOverlays().isEmpty());
        screen.destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(app()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof MapActivity.MessageReceiver);
        }
    }

    /**
     * A borrow made before the map opens comes back as a running ride: the riding panel shows
     * umbrella U10011, 1.0元 and less than a minute.
     */
    @Test
    public void loggedInUserGetsUnfinishedRideBack() throws Exception {
        login("13800000001");
        unlock("13800000001", "L1001");
        MapActivity map = startMap();
        waitFor(() -> map.findViewById(R.id.ll_map_riding_math).getVisibility() == View.VISIBLE);
        assertEquals("U10011", ((TextView) map.findViewById(R.id.tv_umbrella_code)).getText().toString());
        assertEquals("1.0元", ((TextView) map.findViewById(R.id.tv_map_cost)).getText().toString());
        assertEquals("小于1分", ((TextView) map.findViewById(R.id.tv_map_time)).getText().toString());
    }

    /**
     * A stored user whose mobile number the server does not know is cleared, and the toast says
     * the user does not exist.
     */
    @Test
    public void storedUserUnknownToTheServerIsLoggedOut() throws Exception {
        User stranger = new User();
        stranger.setMobile("13800000009");
        app().getMyUserManager().storeUserInfo(stranger);
        startMap();
        waitFor(() -> app().getMyUserManager().getUser() == null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty appVer or "1" shows no dialog. "2" shows a cancelable update dialog, and isForce
     * "true" makes it non-cancelable.
     */
    @Test
    public void updateCheckAsksOnlyForNewerVersionAndForcedOneCannotBeCancelled() throws Exception {
        // The update check is asked before the stations, so its answer is in once they show.
        backend.settings.setProperty("appVer", "");
        startMap();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        backend.settings.setProperty("appVer", "1");
        startMap();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        backend.settings.setProperty("appVer", "2");
        startMap();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        // Resetting means the next wait can only see the forced update's dialog, not the one
        // before it.
        ShadowAlertDialog.reset();
        backend.settings.setProperty("isForce", "true");
        startMap();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void locationOffAsksToTurnItOn() throws Exception {
        // Without the place that AppTest set, the screen shows a dialog whose message mentions
        // location being off.
        System.clearProperty(LocationClient.SETTING);
        // setupActivity is used instead of startMap, since startMap waits for station markers.
        Robolectric.setupActivity(MapActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("关闭定位功能"));
    }

    /**
     * On start, the screen asks for fine location and camera with request code 789. Both granted
     * gives a success toast and no dialog. A denied camera gives a camera dialog, whose positive
     * button opens the app's details settings.
     */
    @Test
    public void permissionsAskedOnStartAndAnswersHandled() throws Exception {
        MapActivity map = startMap();
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        assertEquals(789, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA},
                request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // The result callback is called directly, as the system would after the user answers.
        map.onRequestPermissionsResult(789, request.requestedPermissions, new int[]{granted, granted});
        assertEquals("权限请求成功！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        map.onRequestPermissionsResult(789, request.requestedPermissions, new int[]{granted, denied});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("相机权限"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
    }
}
