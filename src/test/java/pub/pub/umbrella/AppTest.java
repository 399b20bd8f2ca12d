package pub.pub.umbrella;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.ui.map.MapActivity;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;
import pub.pub.umbrella.zxing.keypassitem.MyApp;

/** What the tests share: the backend stand-in, the device's place, waiting, a user's hands. */
public abstract class AppTest {
    protected static final String HERE = "30.2741,120.1551,杭州市,浙江省杭州市西湖区文三路100号,文三路,100";
    protected BackendServer backend;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start().reset();
        System.setProperty(LocationClient.SETTING, HERE);
    }

    /**
     * Lets the app's threads bring their answers in, then destroys the screens the test started, as the
     * system does, so that no answer or timer reaches the next test's start.
     */
    @After
    public void closeScreens() throws Exception {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(AppTest::runsApp)
                && shadowOf(Looper.getMainLooper()).isIdle());
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
    }

    private static boolean runsApp(Thread thread) {
        return thread != Thread.currentThread() && Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith("pub.pub.umbrella."));
    }

    /** Runs the main thread until the condition holds, for at most 20 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Logs a phone number in as LoginActivity does: SMS code, applogin, user stored. */
    protected User login(String phone) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("uid", phone);
        HttpsUtil.postMsg(HttpsUtil.getData(data), Url.VERIFYCODE);
        data.put("code", backend.smsCode(phone));
        User user = JsonParser.getUserResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), Url.LOGIN)).getData();
        app().getMyUserManager().storeUserInfo(user);
        return user;
    }

    /** Borrows an umbrella at a lock as the app's unlock request does; the answer's order id. */
    protected static long unlock(String phone, String lockno) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("uid", phone);
        data.put("lockno", lockno);
        data.put("location", "120.1551,30.2741");
        return JsonParser.getUnlockResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), Url.UNLOCK)).getData().getOrderId();
    }

    /** Starts the screen that the given one asked for, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        return open(Robolectric.buildActivity(type, intent));
    }

    protected <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen.setup());
        return screen.get();
    }

    /** The launcher screen once it shows the stations around the device. */
    protected MapActivity startMap() throws Exception {
        MapActivity map = open(Robolectric.buildActivity(MapActivity.class));
        waitFor(() -> !map(map).getOverlays().isEmpty());
        return map;
    }

    protected static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.id_bmapView)).getMap();
    }

    /** A finger put down at (x, y), moved by (dx, dy) when they are not 0, and lifted. */
    protected static void touch(Activity activity, float x, float y, float dx, float dy) {
        View view = activity.findViewById(R.id.id_bmapView);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
