/*
 * Tests renting an umbrella from the map screen. A lock number is typed or scanned on the capture
 * screen, and that screen's answer goes back to the map. The map starts the unlock progress
 * screen, and a return reported to the backend ends the ride on the result screen. Robolectric
 * records finished screens' results and started services but runs neither, so the tests pass
 * results back by hand and build the lock-state service from the intent the app started. Answers
 * that arrive later are awaited with waitFor rather than asserted at once.
 */
package pub.pub.umbrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import pub.pub.umbrella.bean.Travel;
import pub.pub.umbrella.ui.map.LockStateService;
import pub.pub.umbrella.ui.map.MapActivity;
import pub.pub.umbrella.ui.map.OpenLockProgressActivity;
import pub.pub.umbrella.ui.map.RideResultActivity;
import pub.pub.umbrella.ui.my.BalanceActivity;
import pub.pub.umbrella.zxing.activity.CaptureActivity;

/** Scan to unlock and ride, ride result. */
@RunWith(RobolectricTestRunner.class)
public class RideTest extends AppTest {

    /** The capture screen's answer handed back to the map, as the system does. */
    private static void returnResult(MapActivity map, Activity from) {
        // Robolectric keeps the result a finished screen set but delivers it nowhere. This hands
        // it to the map's result handler, matched by the intent that started that screen; without
        // it the map never learns what was scanned or unlocked.
        shadowOf(map).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Peeks without removing, so a later next() or getNextStartedActivity still finds the same
     * intent. Gives false when nothing was started or the component is of another class.
     */
    private static boolean started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /** A camera preview frame (NV21) with the text's QR code in the middle. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of the
        // size, hence width*height*3/2 bytes; a 640x480 preview gives 460800.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luma plane is whitened, and the chroma bytes stay zero, so the code is drawn in
        // brightness alone.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // One matrix cell per pixel at 200x200, so the preview must be at least 200 pixels each
        // way or the index below goes out of range.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (qr.get(x, y)) {
                    // Centred with row offset (height-200)/2 and column offset (width-200)/2. On a
                    // 640x480 preview these are 140 and 220, so the code's top-left pixel lands at
                    // 140*640+220 = 89820.
                    frame[(y + (size.height - 200) / 2) * size.width + x + (size.width - 200) / 2] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void typedCodeUnlocksRideAndReturningTheUmbrellaEndsIt() throws Exception {
        // Each test logs in with its own number because the backend refuses an unlock to a user
        // who still has an open order, should orders outlive a test.
        login("13700000001");
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_map_scan));
        CaptureActivity capture = next(map, CaptureActivity.class);
        ((TextView) capture.findViewById(R.id.et_code)).setText("L1001");
        click(capture.findViewById(R.id.tv_confirm));
        returnResult(map, capture);
        // The unlock answer comes later, so wait until the map has started the progress screen
        // before taking it.
        waitFor(() -> started(map, OpenLockProgressActivity.class));
        OpenLockProgressActivity progress = next(map, OpenLockProgressActivity.class);
        // The progress screen closes itself once the unlock is settled, and only then is its
        // result handed back.
        waitFor(progress::isFinishing);
        returnResult(map, progress);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_map_riding_math).getVisibility());
        // The backend lends the first umbrella listed for that lock in stations.csv and removes it
        // from the lock.
        waitFor(() -> text(map, R.id.tv_umbrella_code).equals("U10011"));

        // The service is created from the very intent the app sent, so it sees the same extras.
        Intent serviceIntent = shadowOf(app()).getNextStartedService();
        assertEquals(LockStateService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(LockStateService.class, serviceIntent).create().startCommand(0, 1);
        // Reports the umbrella put back at another lock. The backend ends the order, charges its
        // cost to the balance and adds the umbrella to L1002.
        backend.handBack("U10011", "L1002");
        // Moving the main looper's clock on 5 seconds lets delayed work queued there run and see
        // the ended order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> started(map, RideResultActivity.class));
        assertEquals(View.GONE, map.findViewById(R.id.ll_map_riding_math).getVisibility());
        RideResultActivity result = next(map, RideResultActivity.class);
        // A ride of a few seconds costs 1 by the backend's max(1, (seconds+3599)/3600); for
        // example, 4 s gives 3603/3600 = 1.
        assertEquals("成功支付1.0元", text(result, R.id.tv_pay));
        assertEquals("9.0元", text(result, R.id.tv_balance));
        // Only the unit suffix is checked, since the exact seconds depend on how long the run
        // took.
        assertTrue(text(result, R.id.tv_time).endsWith("秒"));
    }

    @Test
    public void scannedQrCodeUnlocksTheLockAfterTheEqualsSign() throws Exception {
        login("13700000002");
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_map_scan));
        CaptureActivity capture = next(map, CaptureActivity.class);
        // The capture screen's private camera, read by reflection so that its shadow can feed
        // preview frames.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // A frame of the right size but with every byte zero holds no code, so the screen must
        // stay open.
        shadowOf(camera).invokePreviewCallback(new byte[frame(camera, "x").length]);
        assertFalse(capture.isFinishing());
        // Only the text after lockno= becomes the lock number, here L1002.
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://app.sharing.example/lock?lockno=L1002"));
        assertTrue(capture.isFinishing());
        returnResult(map, capture);
        waitFor(() -> started(map, OpenLockProgressActivity.class));
        // The backend numbers orders as its list size plus one, so "1" holds only while no earlier
        // order exists in its state.
        assertEquals("1", shadowOf(map).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void badCodesAreToldAndUnlockNothing() throws Exception {
        login("13700000003");
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_map_scan));
        CaptureActivity capture = next(map, CaptureActivity.class);
        // Confirming an empty field gives a toast and leaves the screen open.
        click(capture.findViewById(R.id.tv_confirm));
        assertEquals("请输入伞编号", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // A code that is a bare lock number, without the lockno= form, is refused by the map once
        // the result comes back.
        shadowOf(camera).invokePreviewCallback(frame(camera, "L1001"));
        returnResult(map, capture);
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next check cannot pass on the toast left over from this one.
        ShadowToast.reset();
        click(map.findViewById(R.id.iv_map_scan));
        capture = next(map, CaptureActivity.class);
        camera = ReflectionHelpers.getField(capture, "camera");
        // The form is right but the number after the equals sign is empty, which is refused too.
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://app.sharing.example/lock?lockno="));
        returnResult(map, capture);
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());

        click(map.findViewById(R.id.iv_map_scan));
        capture = next(map, CaptureActivity.class);
        ((TextView) capture.findViewById(R.id.et_code)).setText("L9999");
        click(capture.findViewById(R.id.tv_confirm));
        returnResult(map, capture);
        waitFor(() -> "无效的伞编号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(started(map, OpenLockProgressActivity.class));
    }

    @Test
    public void stoppedOrIntentlessLockStateServiceLeavesNoPollBehind() {
        ServiceController<LockStateService> service = Robolectric.buildService(LockStateService.class).create();
        // The system's restart of a sticky service.
        service.get().onStartCommand(null, 0, 2);
        service.destroy();
        // ZERO here means nothing is left queued on the main looper after destroy, whatever the
        // null-intent start scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void rideResultShowsCostBalanceAndDurationAndOpensBalance() throws Exception {
        login("13700000004");
        Travel travel = new Travel();
        travel.setCost(2);
        // 3725 s is 1 h 2 min 5 s, and the displayed time keeps the hours and minutes and drops
        // the seconds.
        travel.setDuration(3725);
        Intent intent = new Intent(app(), RideResultActivity.class).putExtra("travel", travel);
        RideResultActivity result = Robolectric.buildActivity(RideResultActivity.class, intent).setup().get();
        assertEquals("2.0", text(result, R.id.tv_ride_result_money));
        assertEquals("成功支付2.0元", text(result, R.id.tv_pay));
        assertEquals("8.0元", text(result, R.id.tv_balance));
        assertEquals("1小时2分", text(result, R.id.tv_time));
        // The check link opens the balance screen, and next() takes that started activity.
        click(result.findViewById(R.id.tv_check));
        next(result, BalanceActivity.class);
    }
}
