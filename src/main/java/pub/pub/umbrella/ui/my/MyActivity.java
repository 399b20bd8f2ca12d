/*
 * Shows the signed-in user's profile screen. On every resume a background thread posts the user's
 * mobile number as "uid" plus a random value to a user-info endpoint, parses the reply and hands
 * it to a Handler. The Handler fills in the masked phone number and the balance and stores the
 * user through the user manager. An exception or a null parse becomes message 5, which shows a
 * network-error toast. Scrolling fades the title text and the title bar background by comparing
 * the scroll offset with height and height/2. onClick opens other activities or a share sheet.
 */
package pub.pub.umbrella.ui.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pub.pub.umbrella.R;
import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.bean.UserResponse;
import pub.pub.umbrella.ui.common.BaseActivity;
import pub.pub.umbrella.ui.my.settings.MySettingActivity;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;
import pub.pub.umbrella.util.ShareUtil;
import pub.pub.umbrella.util.StatusBarUtils;
import pub.pub.umbrella.util.manager.ActivityTaskManager;
import pub.pub.umbrella.view.ObservableScrollView;

public class MyActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    //手机号
    @Bind(R.id.tv_personal_phoneno)
    TextView tv_phoneNo;
    //头像
    @Bind(R.id.iv_person_head)
    ImageView iv_head;
    @Bind(R.id.tv_credit_my_bag)//余额
            TextView tv_balance;
    @Bind(R.id.scroll_view)//滑动布局
            ObservableScrollView scrollView;
    @Bind(R.id.title_layout)//标题布局
            LinearLayout title_layout;
    @Bind(R.id.tv_title)//标题
            TextView tv_title;
    @Bind(R.id.iv_personal_isnews)//消息
            ImageView iv_isnews;
    /**
     * 120dp in pixels, set in onCreate. Scroll offsets are compared with it and with half of it
     * (integer division).
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.themeColor);
        setContentView(R.layout.activity_my);
        // Registers this activity with the ActivityTaskManager singleton.
        ActivityTaskManager.getInstance().putActivity(this);
        ButterKnife.bind(this);
        height = dip2px(this, 120);
        scrollView.setScrollViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread starts on every resume, so returning to the screen reloads the user data.
        new Thread(run).start();
    }

    //用户资料数据
    private Runnable run = new Runnable(){
        @Override
        public void run() {
            UserResponse response = null;
            try {
                Map<String, String> data = new HashMap<>();
                data.put("uid", getCurrentUser().getMobile());
                // A fresh random number is added so the request body differs on every call.
                data.put("random", "" + Math.random());
                response = JsonParser.getUserResponse(HttpsUtil.postMsg(HttpsUtil.getData(data),
                        "https://api.umbrella.example:8443/umb/loaduserinfo"));
            } catch (Exception e) {
                // Any failure leaves response null, which is reported as message 5.
                e.printStackTrace();
            }
            if (response != null) {
                // Message 3 carries the parsed response in obj, and message 5 carries nothing and
                // signals failure.
                handler.sendMessage(handler.obtainMessage(3, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };

    //初始化数据
    private void initData(User user) {

        //手机号处理
        String mobileStr = user.getMobile();
        if (mobileStr != null && !mobileStr.equals("")){
            // Masks the fourth to seventh characters, so "12345678901" becomes "123****8901".
            mobileStr = mobileStr.substring(0, 3) + "****" + mobileStr.substring(7);
        }
        tv_phoneNo.setText(mobileStr);
        //余额数字处理
        if (user.getAccountBalance() < 1) {
            tv_balance.setText("0" + df.format(user
                    .getAccountBalance()) + "元");
        } else {
            tv_balance.setText(df.format(user.getAccountBalance()) + "元");
        }
    }

    /**
     * Each listed id reaches this method through the binder. Balance, record, info and settings
     * rows start activities, invite opens sharing with fixed text, and return closes the screen.
     */
    @OnClick({R.id.rel_credit_my_bag, R.id.re_my_distance, R.id.re_my_info, R.id.re_invite_fre,
           R.id.re_user_guide, R.id.re_setting, R.id.iv_person_head, R.id.iv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_credit_my_bag:
                //余额
                start_Activity(this, BalanceActivity.class);
                break;
            case R.id.re_my_distance:
                start_Activity(this, RecordActivity.class);
                break;
            case R.id.re_my_info:
                //个人信息
                start_Activity(this, MyInfoActivity.class);
                break;
            case R.id.re_invite_fre:
                //邀请好友
                ShareUtil.intShare(this,view,"晴空伞，反向开伞，不伤人，不费力；“C型”伞柄，轻松自在，撑伞也能玩手机；" +
                        "全玻纤骨架，结实轻便；磨砂手柄，舒适自在", "下雨，我为你遮风挡雨；烈阳，我为你遮住紫外线",
                        "https://www.baidu.com/");
                break;
            case R.id.re_setting:
                //系统设置
                start_Activity(this, MySettingActivity.class);
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    //实现滑动监听
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        //改变标题字体颜色
        if (y <= 0) {
            tv_title.setTextColor(Color.argb(255, 254, 254, 254));
            tv_title.setText("晴空伞");
        } else if (y > 0 && y <= height / 2) {
            // Before the midpoint the title fades out. With height 240, y=60 gives (120-60)/120 =
            // 0.5 and alpha 127.
            float scale = (float) (height / 2 - y) / (height / 2);
            float alpha = (255 * scale);
            tv_title.setText("晴空伞");
            tv_title.setTextColor(Color.argb((int) alpha, 254, 254, 254));
        } else if (y > height / 2 && y < (height)) {
            // After the midpoint the text becomes "个人中心". With height 240, y=180 gives
            // (180-120)/120 = 0.5 and alpha 127. From y=240 on, alpha is 255.
            float scale = (float) (y - height / 2) / (height / 2);
            float alpha = (255 * scale);
            tv_title.setTextColor(Color.argb((int) alpha, 254, 254, 254));
            tv_title.setText("个人中心");
        } else {
            // At or beyond height only the colour is set to opaque, and the text keeps the last
            // value written.
            tv_title.setTextColor(Color.argb(255, 254, 254, 254));
        }
        //改变标题颜色背景
        if (y <= 0) {
            title_layout.setBackgroundColor(Color.argb(0, 0, 122, 255));
        } else if (y > 0 && y < height) {
            // Background alpha grows linearly with the offset. With height 240, y=60 gives 0.25
            // and alpha 63.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            title_layout.setBackgroundColor(Color.argb((int) alpha, 0, 122, 255));
        } else {
            title_layout.setBackgroundColor(Color.argb(255, 0, 122, 255));
        }
    }

    //handler
    private MyHandler handler = new MyHandler(this);
    /**
     * Runs on the Looper of the thread that created it, the one that constructs the activity. The
     * activity is read through a weak reference, and messages are ignored once that reference
     * returns null.
     */
    private class MyHandler extends Handler {
        private WeakReference<Context> reference;
        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            MyActivity activity = (MyActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 3:
                        UserResponse userResponse = (UserResponse) msg.obj;
                        // An unsuccessful response is ignored, and the views keep their previous
                        // values.
                        if (userResponse.isSuccess()) {
                            User user = userResponse.getData();
                            initData(user);
                            // After the views are filled, the fetched user is stored through the
                            // user manager.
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
