/*
 * Polls the server in the background for a lock's state and broadcasts an end action once a reply
 * reports a finishing state. onStartCommand supplies the order id and URL. Five seconds after
 * creation, a timer begins firing every ten seconds, and each tick posts a message to the handler.
 * The handler starts a worker thread per tick, and that thread posts either the parsed response or
 * a failure back to the handler. Each request uses whatever values the latest start command set.
 */
package pub.pub.umbrella.ui.map;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import pub.pub.umbrella.bean.LockStateResponse;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;

public class LockStateService extends Service {

    private Timer timer;
    private static final int CHECK_LOCK_STATE = 77;
    private static final int NETWORK_SUCCESS = 78;
    private static final int NETWORK_FAIL = 79;
    /**
     * Created with the service instance on the main thread, so tick handling and the broadcast run
     * on that thread.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Empty until a start command arrives, so ticks before then send no request.
     */
    private String orderId = "";
    private String stateUrl = "";
    private TimerTask task;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        // The first request goes out about five seconds after creation, because the timer is
        // scheduled with zero delay once this runnable runs. Requests then repeat every ten
        // seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(CHECK_LOCK_STATE);
                    }
                };
                timer.schedule(task, 0, 10000);
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages and stops the timer. A request already in flight can still post
        // its result afterwards.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven through start
        // commands.
        return null;
    }

    /**
     * Performs one blocking request off the main thread: it posts orderId to stateUrl and parses
     * the reply.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            LockStateResponse response = null;
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("orderId", orderId);
                response = JsonParser.getLockStateResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), stateUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(NETWORK_SUCCESS, response));
            } else {
                handler.sendEmptyMessage(NETWORK_FAIL);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the order and URL used by later polls. The system's restart
        // of the sticky service brings no intent.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            stateUrl = intent.getStringExtra("url");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holds the service only weakly, and skips message handling once the service has been
     * collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            LockStateService service = (LockStateService) reference.get();
            if (service != null) {
                switch (msg.what) {
                    case CHECK_LOCK_STATE:
                        // A tick only starts a request when both values are set and non-empty.
                        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(stateUrl)) {
                            new Thread(run).start();
                        }
                        break;
                    // NETWORK_FAIL has no case, so a failed request is ignored and the next tick
                    // tries again.
                    case NETWORK_SUCCESS:
                        LockStateResponse lockStateResponse = (LockStateResponse) msg.obj;
                        // Polling stops for good only when the reply succeeds with data 2 or 8.
                        // The task, the timer queue and the timer are all cancelled before the
                        // broadcast, so no further ticks arrive. Any other value keeps polling.
                        if (lockStateResponse.isSuccess() && (lockStateResponse.getData() == 2 || lockStateResponse.getData() == 8)) {
                            task.cancel();
                            timer.purge();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The broadcast carries only the action string end and no extras, so
                            // receivers must register for that action.
                            intent.setAction("end");
                            service.sendBroadcast(intent);
                        }
                        break;
                }
            }
        }
    }
}
