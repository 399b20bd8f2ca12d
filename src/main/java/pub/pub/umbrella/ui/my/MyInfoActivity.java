/*
 * Shows the stored user's phone number and deposit, read once in onCreate without asking the
 * server.
 */
package pub.pub.umbrella.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import pub.pub.umbrella.R;
import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 个人信息：手机号与押金
 */
public class MyInfoActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initBack();
        initTitle("个人信息");
        // The deposit is joined as a raw double, so 20 shows as "押金：20.0元", not in the two-decimal
        // df format.
        User user = getCurrentUser();
        ((TextView) findViewById(R.id.tv_phone)).setText("手机号：" + user.getMobile());
        ((TextView) findViewById(R.id.tv_deposit)).setText("押金：" + user.getAccountDeposit() + "元");
    }
}
