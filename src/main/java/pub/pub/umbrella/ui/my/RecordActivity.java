/*
 * Lists the user's trips: a background thread posts the stored phone number as uid to the
 * riding-record endpoint and parses a TravelResponse. It hands the result to the main thread as
 * message 3, or sends message 5 when anything throws. There a successful answer's rows go into a
 * RecordListAdapter on the ListView, and a failed one shows the server's message.
 */
package pub.pub.umbrella.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pub.pub.umbrella.R;
import pub.pub.umbrella.Url;
import pub.pub.umbrella.bean.TravelResponse;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.my.adapter.RecordListAdapter;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;

/**
 * 我的行程：用户的用伞记录
 */
public class RecordActivity extends TitleActivity {
    private ListView lvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initBack();
        initTitle("我的行程");
        lvRecord = (ListView) findViewById(R.id.lv_record);
        // The request runs off the main thread because Android does not allow blocking network
        // calls there.
        new Thread(run).start();
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Stays null if the request, the parse or the current-user lookup throws, which ends
            // in the network error toast.
            TravelResponse response = null;
            try {
                Map<String, String> data = new HashMap<>();
                data.put("uid", getCurrentUser().getMobile());
                response = JsonParser.getTravelResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), Url.RIDING_RECORD));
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
     * Created with the activity and holding it weakly, so an answer that arrives after the screen
     * is gone is ignored.
     */
    private MyHandler handler = new MyHandler(this);

    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordActivity activity = (RecordActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 3:
                        TravelResponse travelResponse = (TravelResponse) msg.obj;
                        if (travelResponse.isSuccess()) {
                            // Only the rows of the returned page are shown; no further pages are
                            // requested.
                            lvRecord.setAdapter(new RecordListAdapter(activity, travelResponse.getData().getPageData()));
                        } else {
                            // The text is whatever the server sent in msg.
                            activity.showErrorToast(travelResponse.getMsg());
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
