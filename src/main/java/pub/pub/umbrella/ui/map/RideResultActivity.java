/*
 * Shows the result of a finished ride from the Travel passed in the intent: the cost, a payment
 * line, the balance after the charge and the duration in readable units. The check button opens
 * the balance screen. Without a travel extra, the views keep their layout defaults.
 */
package pub.pub.umbrella.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pub.pub.umbrella.R;
import pub.pub.umbrella.bean.Travel;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.my.BalanceActivity;

public class RideResultActivity extends TitleActivity {

    @Bind(R.id.tv_ride_result_money)
    TextView tvMoney;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_time)
    TextView tvTime;
    private Travel travel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before ButterKnife.bind, since the bound views live in the content that
        // TitleActivity's override inserts.
        setContentView(R.layout.activity_ride_result);
        initTitle("骑行结束");
        initBack();
        ButterKnife.bind(this);
        travel = (Travel) getIntent().getSerializableExtra("travel");
        if (travel != null) {
            tvMoney.setText(travel.getCost() + "");
            tvPay.setText("成功支付" + travel.getCost() + "元");
            // The balance is derived here by subtracting this ride's cost from the balance that
            // getCurrentUser returns.
            tvBalance.setText(getCurrentUser().getAccountBalance() - travel.getCost() + "元");
            int time = travel.getDuration();
            // Duration is in seconds. For example, 45 shows as 45 seconds, 150 shows as 2 minutes
            // with the extra 30 seconds dropped, and 3725 gives hour 1 and minute (3725 - 3600) /
            // 60 = 2.
            if (time < 60) {
                tvTime.setText(time + "秒");
            } else if (time >= 60 && time < 60 * 60) {
                tvTime.setText(time / 60 + "分");
            } else {
                int hour = time / (60 * 60);
                int minute = (time - hour * 60 * 60) / 60;
                tvTime.setText(hour + "小时" + minute + "分");
            }
        }

    }

    @OnClick(R.id.tv_check)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                Intent intent = new Intent(this, BalanceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
