/*
 * Robolectric tests for the login and recharge screens, built on AppTest's helpers. Screens are
 * opened with open or next, each click is followed by running the main looper, and waitFor polls
 * until answers from the backend arrive. The login tests fill the phone and code fields, then read
 * toasts, the get-code button and whether a user ends up stored. One test routes HTTPS through a
 * proxy that nobody answers, to reach the network-error path.
 */
package pub.pub.umbrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import pub.pub.umbrella.ui.common.WebViewActivity;
import pub.pub.umbrella.ui.map.MapActivity;
import pub.pub.umbrella.ui.register.LoginActivity;
import pub.pub.umbrella.ui.register.RechargeActivity;

/** Login by SMS code, recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Full path from the map: the arrow opens login, and a valid number asks for a code. The code
     * the backend issued for that number logs in, login finishes and starts recharge, and the
     * stored user has the number. A fresh login screen then checks that the rule link opens the
     * web view with its title and URL.
     */
    @Test
    public void smsCodeLogsInAndOpensRecharge() throws Exception {
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_next));
        LoginActivity login = next(map, LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_phone_name)).setText("13912345678");
        TextView getCode = (TextView) login.findViewById(R.id.tv_login_get_code);
        click(getCode);
        // The toast and the countdown text only appear once the request's answer is handled, so
        // both are waited for. While the countdown runs, the button is not clickable.
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> getCode.getText().toString().endsWith("秒后重获"));
        assertFalse(getCode.isClickable());
        ((TextView) login.findViewById(R.id.login_edit_yanzheng)).setText(backend.smsCode("13912345678"));
        click(login.findViewById(R.id.tv_Login_comfirm));
        waitFor(login::isFinishing);
        next(login, RechargeActivity.class);
        assertEquals("13912345678", app().getMyUserManager().getUser().getMobile());

        // The first login screen has finished, so the rule link is tried on a new one.
        login = open(Robolectric.buildActivity(LoginActivity.class));
        click(login.findViewById(R.id.tv_rule));
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("用伞服务条款", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://app.service.example:9443/html/user_agreement.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Validation is checked in order: empty phone, a number in the wrong format, empty code, a
     * three-digit code, then a four-digit code the backend refuses. The earlier toasts are
     * asserted straight after the click, while the last one is waited for. The screen then stays
     * open and no user is stored.
     */
    @Test
    public void badPhoneOrCodeIsToldAndNobodyLogsIn() throws Exception {
        LoginActivity login = open(Robolectric.buildActivity(LoginActivity.class));
        TextView phone = (TextView) login.findViewById(R.id.login_phone_name);
        TextView code = (TextView) login.findViewById(R.id.login_edit_yanzheng);
        click(login.findViewById(R.id.tv_login_get_code));
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("12345678901");
        click(login.findViewById(R.id.tv_login_get_code));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        click(login.findViewById(R.id.tv_Login_comfirm));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123");
        click(login.findViewById(R.id.tv_Login_comfirm));
        assertEquals("请填写正确的验证码", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        click(login.findViewById(R.id.tv_Login_comfirm));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(app().getMyUserManager().getUser());
    }

    /**
     * After the countdown ends, the button reads its idle text and is clickable again. Asking
     * again with the network down shows a connection-error toast.
     */
    @Test
    public void codeCanBeAskedAgainAfterTheCountdownAndAFailedAskIsTold() throws Exception {
        LoginActivity login = open(Robolectric.buildActivity(LoginActivity.class));
        TextView phone = (TextView) login.findViewById(R.id.login_phone_name);
        TextView getCode = (TextView) login.findViewById(R.id.tv_login_get_code);
        phone.setText("13912345678");
        click(getCode);
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("1391234567");
        // The countdown's last second.
        ReflectionHelpers.setField(login, "CURRENTDELAYTIME", 1);
        waitFor(() -> "获取验证码".equals(getCode.getText().toString()));
        phone.setText("13912345678");
        assertTrue(getCode.isClickable());
        // The click runs inside offline, so the code request cannot connect.
        offline(() -> {
            click(getCode);
            waitFor(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
    }

    /** Runs the steps with the network down: HTTPS goes through a proxy that nobody answers at. */
    private static void offline(Callable<?> steps) throws Exception {
        // These are the standard JDK HTTPS proxy properties. They point at port 1 on loopback,
        // where nothing listens, so the connection is refused.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            steps.call();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /**
     * Tapping a payment row checks its icon and unchecks the other, and submit finishes the
     * screen.
     */
    @Test
    public void rechargeRowsSwapTheCheckAndSubmitCloses() throws Exception {
        // Built with setupActivity instead of open, so this screen is not in the list AppTest
        // closes after the test.
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        ImageView wx = (ImageView) recharge.findViewById(R.id.iv_wx);
        ImageView alipay = (ImageView) recharge.findViewById(R.id.iv_alipay);
        click(recharge.findViewById(R.id.rl_alipay));
        // getCreatedFromResId tells which mipmap the image was last set from, which is how the
        // check state is read.
        assertEquals(R.mipmap.icon_unchecked, shadowOf(wx.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_checked, shadowOf(alipay.getDrawable()).getCreatedFromResId());
        click(recharge.findViewById(R.id.rl_wx));
        assertEquals(R.mipmap.icon_checked, shadowOf(wx.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_unchecked, shadowOf(alipay.getDrawable()).getCreatedFromResId());
        click(recharge.findViewById(R.id.tv_submit));
        assertTrue(recharge.isFinishing());
    }
}
