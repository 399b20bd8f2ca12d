/*
 * Shows a progress screen while a lock opens. A 300 ms timer drives a counter from 1 to 100, and
 * at every twentieth step a worker thread asks the server for the order's state. A reply that
 * succeeds with data 1 sets RESULT_OK and closes the screen. If the counter runs out first, the
 * screen closes with an error toast and no result set. Timer ticks and network replies both arrive
 * as messages on one handler, which owns all updates to the counter and views.
 */
package pub.pub.umbrella.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import pub.pub.umbrella.R;
import pub.pub.umbrella.Url;
import pub.pub.umbrella.bean.LockStateResponse;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;

public class OpenLockProgressActivity extends TitleActivity {

    /**
     * These fields bind the title bar's views again so this screen can hide them.
     */
    @Bind(R.id.back)
    ImageView ivBack;
    @Bind(R.id.right)
    TextView tvRight;
    @Bind(R.id.pb_input)
    ProgressBar pb;
    @Bind(R.id.tv_progress)
    TextView tv;
    private Timer timer;
    private TimerTask task;
    /**
     * Ticks remaining before giving up. At one tick per 300 ms, 100 ticks is about 30 seconds.
     */
    private int total = 100;
    /**
     * The shown percentage, rising by one per tick.
     */
    int progress = 0;
    private String order_id;
    /**
     * Set once the server confirms the unlock, which stops further requests.
     */
    private boolean isUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_lock_progress);
        ButterKnife.bind(this);
        // Hiding the back arrow pairs with onKeyDown below, so neither route leaves the screen
        // mid-unlock.
        ivBack.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        initTitle("等待开锁");
        order_id = getIntent().getStringExtra("order_id");
        timer = new Timer();
        if (timer != null) {
            startTime();
        }
    }

    private void startTime() {
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // Starts ticking immediately, then every 300 ms.
        timer.schedule(task, 0, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks and drops queued messages once the screen goes away.
        if (task != null) task.cancel();
        if (timer != null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends one blocking state request for order_id. Any exception leaves response null, which is
     * posted as message 5, and the handler has no case for it.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            LockStateResponse response = null;
            try {
                HashMap<String,String> data=new HashMap<>();
                data.put("orderId",order_id);
                response = JsonParser.getLockStateResponse(HttpsUtil.postMsg(HttpsUtil.getData(data),Url.TRAVEL_ORDER_STATE));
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
    private MyHandler handler = new MyHandler(this);

    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenLockProgressActivity activity = (OpenLockProgressActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Example: after 100 ticks, total reaches 0 and the view shows 100%. The
                        // 101st tick cancels the task and leaves with the toast.
                        if (total <= 0) {
                            task.cancel();
                            activity.finish();
                            activity.showErrorToast("请重新扫描二维码或手动输入自行车编码");
                            return;
                        } else {
                            total--;
                        }
                        progress++;
                        pb.setProgress(progress);
                        tv.setText("开锁中" + progress + "%");
                        // Progress values 20, 40, 60, 80 and 100 each trigger a request, five at
                        // most, and none after isUnlock is set.
                        if (progress % 20 == 0 && isUnlock != true) {
                            new Thread(run).start();
                        }
                        break;
                    case 3:
                        LockStateResponse lockStateResponse = (LockStateResponse) msg.obj;
                        // Any other reply leaves the counter running, so the next multiple of 20
                        // asks again.
                        if (lockStateResponse.isSuccess() && lockStateResponse.getData() == 1) {
                            isUnlock = true;
                            Intent resultIntent = new Intent();
                            // The caller learns of success only through RESULT_OK, because the
                            // empty intent carries no data.
                            activity.setResult(RESULT_OK, resultIntent);
                            activity.finish();
                        }
                        break;
                }
            }
        }
    }


    // 开锁过程中屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling. Other keys fall
        // through to it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
