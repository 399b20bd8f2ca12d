/*
 * Phone login screen: the user enters a phone number, asks for an SMS code and then submits it.
 * Asking for a code checks the number, disables the button and starts a 60-second countdown. A
 * Timer posts message 1 each second to MyHandler. Both network calls run on new threads and post
 * their result back to the same handler: message 3 for the code request, message 2 for login and
 * message 5 when a call fails. Text watchers recolor the two buttons from the input lengths, and
 * onDestroy stops the timer.
 */
package pub.pub.umbrella.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pub.pub.umbrella.R;
import pub.pub.umbrella.bean.CodeResponse;
import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.bean.UserResponse;
import pub.pub.umbrella.ui.common.BaseActivity;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.common.WebViewActivity;
import pub.pub.umbrella.util.CheckPhoneNum;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;
import pub.pub.umbrella.view.ClearEditText;

public class LoginActivity extends TitleActivity {
    @Bind(R.id.tv_Login_comfirm)
    TextView login;// 登录
    @Bind(R.id.tv_login_get_code)
    TextView tv_get_code;//验证码
    @Bind(R.id.login_phone_name)
    ClearEditText phone_num;
    @Bind(R.id.login_edit_yanzheng)
    ClearEditText ed_put_code;

    /**
     * Seconds left in the countdown. startTime resets it to DELAYTIME and the handler lowers it by
     * one on each tick.
     */
    private int CURRENTDELAYTIME ;
    private final int DELAYTIME=60;
    /**
     * Created once in onCreate and reused; each countdown schedules a fresh TimerTask on it.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Created while the activity is constructed, so its messages are handled on the main thread,
     * where the views can be changed.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * True while a countdown runs; it stops the phone watcher from making the get-code button look
     * active again.
     */
    private boolean isClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initBack();
        initTitle("手机验证");
        // Binding must follow setContentView so the views exist, and must come before
        // initListener, which uses the bound fields.
        ButterKnife.bind(this);
        timer = new Timer();
        initListener();

    }


    private void initListener() {
        ed_put_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Only edits to the code field recolor the login button; it looks active at 3 or
                // more code characters plus at least 11 trimmed phone characters.
                if (charSequence.length() >= 3 && phone_num.getText().toString().trim().length() >= 11) {
                    login.setBackgroundResource(R.color.themeColor);
                } else {
                    login.setBackgroundResource(R.color.gray_background_color);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both the pressed and the normal state use themeColor, so the button looks the
                // same when pressed.
                if (charSequence.length() >= 11 && !isClick) {

                    GradientDrawable normalDrawable = new GradientDrawable();//正常状态
                    normalDrawable.setColor(getResources().getColor(R.color.themeColor));
                    GradientDrawable pressDrawable = new GradientDrawable();//按下状态
                    pressDrawable.setColor(getResources().getColor(R.color.themeColor));


                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);//非默认状态
                    drawable.addState(new int[]{}, normalDrawable);//默认状态
                    tv_get_code.setBackgroundDrawable(drawable);
                } else {
                    tv_get_code.setBackgroundColor(getResources().getColor(R.color.gray_background_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.tv_Login_comfirm, R.id.tv_login_get_code, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_get_code:
                checkPhoneAndGetCode();
                break;
            case R.id.tv_Login_comfirm:
                doLogin();
                break;
            case R.id.tv_rule:
                Intent intent =new Intent(this, WebViewActivity.class);
                intent.putExtra("url","https://app.service.example:9443/html/user_agreement.html");
                intent.putExtra("title","用伞服务条款");
                startActivity(intent);
                break;
        }
    }
    private void doLogin() {

        // The trimmed code must be exactly 4 characters; an empty field gets its own message
        // first.
        if (ed_put_code.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "请填写验证码", Toast.LENGTH_LONG).show();
        }else if(ed_put_code.getText().toString().trim().length() != 4){
            Toast.makeText(getApplicationContext(), "请填写正确的验证码", Toast.LENGTH_LONG).show();
        } else {
            // The handler closes this dialog for every result message (2, 3 or 5).
            initProgressDialog();
            progress.show();
            progress.setMessage("正在登录...");
            new Thread(loginRun).start();
        }
    }

    //检查手机号码格式并获取验证码
    private void checkPhoneAndGetCode() {
        if (phone_num.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "请输入您的手机号码", Toast.LENGTH_LONG).show();
        } else if (!CheckPhoneNum.isPhoneNum(phone_num.getText().toString())) {
            Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_LONG).show();
        } else {
            initProgressDialog();
            progress.show();
            progress.setMessage("正在发送...");
            // The button is disabled and isClick set before the countdown starts, so the phone
            // watcher cannot make it look active meanwhile.
            tv_get_code.setClickable(false);
            isClick=true;
            tv_get_code.setBackgroundResource(R.color.background_color);
            startTime();
            new Thread(codeRun).start();
        }
    }

    /**
     * Called from the handler when the countdown reaches zero; it relies on task having been set
     * by startTime.
     */
    private void cancelTime() {
        task.cancel();
        tv_get_code.setText("获取验证码");
        tv_get_code.setClickable(true);
        isClick = false;
        // The code button looks active only if the phone field still holds at least 11
        // characters.
        if (phone_num.getText().toString().trim().length() >= 11) {
            tv_get_code.setBackgroundResource(R.color.themeColor);
        }else{
            tv_get_code.setBackgroundResource(R.color.gray_background_color);

        }
    }

    private void startTime() {
        CURRENTDELAYTIME = DELAYTIME;
        // A cancelled TimerTask cannot be scheduled again, so each countdown needs a new one. The
        // task runs on the Timer's thread and only posts message 1, so all view changes happen in
        // the handler.
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    private class MyHandler extends Handler {

        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            LoginActivity activity = (LoginActivity) reference.get();
            if (activity != null) {

                switch (msg.what) {
                    case 1:
                        // The count starts at 60 and the first tick fires at once, showing 59. The
                        // 60th tick shows 0, and the 61st sees 0 and calls cancelTime, so the
                        // button comes back after about 60 seconds.
                        if (activity.CURRENTDELAYTIME <= 0) {
                            activity.cancelTime();
                            return;
                        }
                        activity.CURRENTDELAYTIME--;
                        activity.tv_get_code.setText(activity.CURRENTDELAYTIME + "秒后重获");
                        break;
                    case 2://登录返回
                        BaseActivity.progress.dismiss();
                        UserResponse userResponse = (UserResponse) msg.obj;
                        // On success the user is stored, RechargeActivity is opened and this
                        // screen finishes; otherwise the server's message is shown.
                        if (userResponse.isSuccess()) {
                            User user = userResponse.getData();
                            //登录成功
                            activity.getMyApplication().getMyUserManager().storeUserInfo(user);
                            BaseActivity.start_Activity(activity, RechargeActivity.class);
                            activity.finish();
                        } else {
                            activity.showErrorToast(userResponse.getMsg());
                        }
                        break;
                    case 3://发送验证码返回
                        BaseActivity.progress.dismiss();
                        CodeResponse codeResponse = (CodeResponse) msg.obj;
                        // Only a successful send shows a toast; otherwise the dialog just closes.
                        if (codeResponse.isSuccess()) {
                            activity.showErrorToast("验证码已发送，请注意查收");
                        }
                        break;

                    // Catches message 5, which both runnables post when the request throws or
                    // returns null.
                    default:
                        BaseActivity.progress.dismiss();
                        activity.showErrorToast("网络连接错误");
                        break;
                }
            }
        }
    }


    /**
     * Runs on its own thread. It posts the trimmed phone number as uid, and any exception leaves
     * response null, which becomes message 5.
     */
    private Runnable codeRun=new Runnable() {
        @Override
        public void run() {
            CodeResponse response = null;
            try {
                Map<String, String> data=new HashMap<String, String>();
                data.put("uid",phone_num.getText().toString().trim());
                response=JsonParser.getCodeResponse(HttpsUtil.postMsg(HttpsUtil.getData(data),"https://app.service.example:8443/umb/smscode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                LoginActivity.this.handler.sendMessage(handler.obtainMessage(3, response));
            } else {
                LoginActivity.this.handler.sendEmptyMessage(5);
            }
        }
    };

    /**
     * Like codeRun, but it also sends the trimmed code and posts the parsed UserResponse as
     * message 2.
     */
    private Runnable loginRun=new Runnable() {
        @Override
        public void run() {
            UserResponse response = null;
            try {
                Map<String, String> data=new HashMap<String, String>();
                data.put("uid",phone_num.getText().toString().trim());
                data.put("code",ed_put_code.getText().toString().trim());
                response=JsonParser.getUserResponse(HttpsUtil.postMsg(HttpsUtil.getData(data),"https://app.service.example:8443/umb/applogin"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                LoginActivity.this.handler.sendMessage(handler.obtainMessage(2, response));
            } else {
                LoginActivity.this.handler.sendEmptyMessage(5);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // task exists only after a code has been requested, hence the null check. Cancelling the
        // task and the timer stops further ticks from reaching the handler after the screen is
        // gone.
        if (task != null)
            task.cancel();
        if (timer != null)
            timer.cancel();
    }
}
