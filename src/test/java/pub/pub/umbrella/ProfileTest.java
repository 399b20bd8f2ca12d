/*
 * Robolectric tests for the profile screen and the screens it leads to: records, balance, personal
 * info, settings and the customer-service guides. Each test logs a number in through AppTest,
 * often after changing the backend's new-user balance or deposit. It then opens a screen and
 * either waits for its server-loaded text or checks which screen a click started. startedName
 * reads the class of the next started intent.
 */
package pub.pub.umbrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pub.pub.umbrella.ui.map.MapActivity;
import pub.pub.umbrella.ui.my.BalanceActivity;
import pub.pub.umbrella.ui.my.MyActivity;
import pub.pub.umbrella.ui.my.MyInfoActivity;
import pub.pub.umbrella.ui.my.RecordActivity;
import pub.pub.umbrella.ui.my.guide.AboutMoneyActivity;
import pub.pub.umbrella.ui.my.guide.QuestionActivity;
import pub.pub.umbrella.ui.my.guide.ReturnActivity;
import pub.pub.umbrella.ui.my.guide.UnlockActivity;
import pub.pub.umbrella.ui.my.settings.MySettingActivity;
import pub.pub.umbrella.ui.register.LoginActivity;
import pub.pub.umbrella.ui.register.RechargeActivity;

/** Profile, records, balance, my info, settings, customer service. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /**
     * If nothing was started, getNextStartedActivity is null and this throws, which fails the
     * test.
     */
    private static String startedName(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A new user's profile shows the masked number "136****0001" and 10.00元. Each row starts its
     * screen, invite opens a share chooser, and the back arrow finishes the profile.
     */
    @Test
    public void profileShowsTheUserAndOpensItsRows() throws Exception {
        login("13600000001");
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_next));
        MyActivity my = next(map, MyActivity.class);
        // The phone text is waited for because the profile fills it in only after the user's data
        // comes back.
        waitFor(() -> text(my, R.id.tv_personal_phoneno).equals("136****0001"));
        assertEquals("10.00元", text(my, R.id.tv_credit_my_bag));
        int[] rows = {R.id.rel_credit_my_bag, R.id.re_my_distance, R.id.re_my_info, R.id.re_setting};
        Class<?>[] screens = {BalanceActivity.class, RecordActivity.class, MyInfoActivity.class, MySettingActivity.class};
        // Rows and expected screens are paired by index, so both arrays must stay in the same
        // order.
        for (int i = 0; i < rows.length; i++) {
            click(my.findViewById(rows[i]));
            assertEquals(screens[i].getName(), startedName(my));
        }
        click(my.findViewById(R.id.re_invite_fre));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(my).getNextStartedActivity().getAction());
        click(my.findViewById(R.id.iv_return));
        assertTrue(my.isFinishing());
    }

    @Test
    public void balanceUnderOneYuanKeepsItsZeroAndTitleFadesInOverTheSecondHalf() throws Exception {
        // The balance is set before login, so the new user starts with 0.5. Two decimals keep the
        // leading zero: "0.50元".
        backend.settings.setProperty("newUserBalance", "0.5");
        login("13600000002");
        MyActivity my = Robolectric.setupActivity(MyActivity.class);
        waitFor(() -> text(my, R.id.tv_credit_my_bag).equals("0.50元"));
        backend.settings.setProperty("newUserBalance", "12.5");
        backend.settings.setProperty("newUserDeposit", "0");
        login("13600000003");
        MyActivity other = Robolectric.setupActivity(MyActivity.class);
        waitFor(() -> text(other, R.id.tv_credit_my_bag).equals("12.50元"));

        TextView title = (TextView) other.findViewById(R.id.tv_title);
        // The title fades in over the second half of 120 dp. Scrolling to three quarters of that
        // height is halfway through the fade: 255 * 0.5 = 127.5, which is truncated to alpha 127.
        int height = MyActivity.dip2px(other, 120);
        other.findViewById(R.id.scroll_view).scrollTo(0, height * 3 / 4);
        assertEquals("个人中心", title.getText().toString());
        assertEquals(127, Color.alpha(title.getCurrentTextColor()));
    }

    /**
     * One ride borrowed at L1001 and handed back at L1002 gives one record row, with umbrella
     * U10011, both lock numbers and a cost of 1.0元.
     */
    @Test
    public void recordsListTheUsersRides() throws Exception {
        login("13600000004");
        unlock("13600000004", "L1001");
        // handBack ends the ride on the backend's side, as a returned umbrella would.
        backend.handBack("U10011", "L1002");
        RecordActivity records = Robolectric.setupActivity(RecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.lv_record);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, whose text fields are read directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("伞号：U10011", text(row, R.id.tv_goods_num));
        assertEquals("L1001", text(row, R.id.tv_borrow_number));
        assertEquals("L1002", text(row, R.id.tv_return_number));
        assertEquals("1.0元", text(row, R.id.tv_cost));
    }

    /**
     * With a 1.3 balance, a ride costing 1.0 leaves 0.30元. The screen shows this and also stores
     * it on the kept user.
     */
    @Test
    public void balanceShowsTheUsersMoneyNowAndLeadsToRecharge() throws Exception {
        backend.settings.setProperty("newUserBalance", "1.3");
        login("13600000006");
        unlock("13600000006", "L1001");
        backend.handBack("U10011", "L1002");
        BalanceActivity balance = Robolectric.setupActivity(BalanceActivity.class);
        waitFor(() -> text(balance, R.id.tv_balance).equals("0.30元"));
        assertEquals(0.3, app().getMyUserManager().getUser().getAccountBalance(), 0);
        click(balance.findViewById(R.id.tv_recharge));
        assertEquals(RechargeActivity.class.getName(), startedName(balance));
    }

    /**
     * The phone and deposit are asserted without waiting. For a new user under the backend's
     * default settings, the deposit is 99.0元.
     */
    @Test
    public void myInfoShowsPhoneAndDeposit() throws Exception {
        login("13600000007");
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        assertEquals("手机号：13600000007", text(info, R.id.tv_phone));
        assertEquals("押金：99.0元", text(info, R.id.tv_deposit));
    }

    /**
     * Logging out clears the stored user and finishes both settings and the profile. The map's
     * arrow then leads to login instead.
     */
    @Test
    public void logOutForgetsTheUserAndClosesTheProfile() throws Exception {
        login("13600000008");
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_next));
        MyActivity my = next(map, MyActivity.class);
        click(my.findViewById(R.id.re_setting));
        MySettingActivity settings = next(my, MySettingActivity.class);
        click(settings.findViewById(R.id.tv_logout));
        assertNull(app().getMyUserManager().getUser());
        assertTrue(settings.isFinishing());
        assertTrue(my.isFinishing());
        click(map.findViewById(R.id.iv_next));
        assertEquals(LoginActivity.class.getName(), startedName(map));
    }

    /**
     * Without a user, the menu opens login. With one, it shows the service dialog at 95% of the
     * screen width, and each row closes the dialog and starts its guide. One guide screen is then
     * checked for its title, back label and content.
     */
    @Test
    public void customerServiceNeedsLoginThenOpensTheGuides() throws Exception {
        MapActivity map = startMap();
        click(map.findViewById(R.id.iv_map_menu));
        assertEquals(LoginActivity.class.getName(), startedName(map));
        login("13600000009");
        int[] rows = {R.id.tv_unlock_guide, R.id.tv_return_guide, R.id.tv_question, R.id.tv_about_money};
        Class<?>[] guides = {UnlockActivity.class, ReturnActivity.class, QuestionActivity.class, AboutMoneyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(map.findViewById(R.id.iv_map_menu));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The expected width is the display width times 0.95, truncated to int. For example,
            // 480 gives 456.
            assertEquals((int) (map.getWindowManager().getDefaultDisplay().getWidth() * 0.95),
                    dialog.getWindow().getDecorView().getWidth());
            click(dialog.findViewById(rows[i]));
            assertFalse(dialog.isShowing());
            assertEquals(guides[i].getName(), startedName(map));
        }
        ReturnActivity guide = Robolectric.setupActivity(ReturnActivity.class);
        assertEquals("如何还伞？", text(guide, R.id.title));
        // rlTitle and layout are the guide activity's own fields, and the child indexes follow its
        // layout order.
        assertEquals("返回", ((TextView) guide.rlTitle.getChildAt(1)).getText().toString());
        TextView content = (TextView) ((ViewGroup) guide.layout.getChildAt(1)).getChildAt(0);
        assertTrue(content.getText().toString().contains("插回任意一个晴空伞伞桩"));
    }
}
