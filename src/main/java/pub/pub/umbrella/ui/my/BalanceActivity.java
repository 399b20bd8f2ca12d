/*
 * Shows the user's balance: onCreate starts a background thread that posts the stored phone number
 * as uid to the user-info endpoint and parses a UserResponse. The result goes to the main thread
 * through a Handler, as message 3 with the response or message 5 on any failure. On success the
 * balance is shown and the fresh user is written back through MyUserManager, so other screens read
 * the new amounts. The recharge button opens RechargeActivity.
 */
package pub.pub.umbrella.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pub.pub.umbrella.R;
import pub.pub.umbrella.Url;
import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.bean.UserResponse;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.register.RechargeActivity;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;

/**
 * 我的余额：从服务器重新加载用户
 */
public class BalanceActivity extends TitleActivity {
    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initBack();
        initTitle("我的余额");
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_Activity(BalanceActivity.this, RechargeActivity.class);
            }
        });
        new Thread(run).start();
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Stays null if the request, the parse or the lookup of the current user throws, and
            // then message 5 shows the network error toast.
            UserResponse response = null;
            try {
                Map<String, String> data = new HashMap<>();
                data.put("uid", getCurrentUser().getMobile());
                response = JsonParser.getUserResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), Url.USER_INFO));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(3, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };

    /**
     * Holds the activity only weakly, so a late answer does not keep a closed screen in memory;
     * messages arriving after it is collected are dropped.
     */
    private MyHandler handler = new MyHandler(this);

    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BalanceActivity activity = (BalanceActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 3:
                        UserResponse userResponse = (UserResponse) msg.obj;
                        // A failed answer is ignored without a message, and the old text stays.
                        if (userResponse.isSuccess()) {
                            User user = userResponse.getData();
                            double balance = user.getAccountBalance();
                            // df leaves the integer part empty below 1, so "0" is prefixed: 0.5
                            // gives "0.50元", while 12.3 gives "12.30元" with no prefix.
                            tvBalance.setText((balance < 1 ? "0" : "") + df.format(balance) + "元");
                            getMyApplication().getMyUserManager().storeUserInfo(user);
                        }
                        break;
                    case 5:
                        activity.showErrorToast("网络连接错误");
                        break;
                }
            }
        }
    }
}
