/*
 * Tests the two WeChat callback screens. The pay screen turns the result code in its intent into a
 * "pay" broadcast for this app's package and a toast, then closes; the other callback screen
 * closes as soon as it is set up.
 */
package pub.pub.umbrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pub.pub.umbrella.wxapi.WXEntryActivity;
import pub.pub.umbrella.wxapi.WXPayEntryActivity;

/** WeChat pay result, WeChat share/login callback. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends AppTest {

    @Test
    public void payResultIsBroadcastToldAndClosed() {
        // Each row holds a WeChat result code, the "success" extra expected in the broadcast, and
        // the toast: 0, -2 and -1 give "1", "2" and "0".
        Object[][] cases = {{0, "1", "支付成功"}, {-2, "2", "支付取消"}, {-1, "0", "支付失败"}};
        for (Object[] c : cases) {
            Intent intent = new Intent(app(), WXPayEntryActivity.class).putExtra(WXAPIFactory.RESULT_CODE, (Integer) c[0]);
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
            List<Intent> sent = shadowOf(app()).getBroadcastIntents();
            // Broadcasts from earlier rows stay in the list, so only the last one is checked.
            Intent broadcast = sent.get(sent.size() - 1);
            assertEquals("pay", broadcast.getAction());
            // The broadcast is limited to this app's own package.
            assertEquals(app().getPackageName(), broadcast.getPackage());
            assertEquals(c[1], broadcast.getStringExtra("success"));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void callbackScreenCloses() {
        assertTrue(Robolectric.setupActivity(WXEntryActivity.class).isFinishing());
    }
}
