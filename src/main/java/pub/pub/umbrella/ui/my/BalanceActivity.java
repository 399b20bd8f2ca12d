package pub.pub.umbrella.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.register.RechargeActivity;

/**
 * 我的余额
 */
public class BalanceActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initBack();
        initTitle("我的余额");
        TextView tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvBalance.setText(getUser_2().getAccountBalance() + "元");
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_Activity(BalanceActivity.this, RechargeActivity.class);
            }
        });
    }
}
