/*
 * Shows the fixed deposit-and-refund guide from activity_about_money under a titled bar with a
 * back control.
 */
package pub.pub.umbrella.ui.my.guide;

import android.os.Bundle;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 关于押金与退款
 */
public class AboutMoneyActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_money);
        initBack();
        initTitle("押金与退款");
    }
}
