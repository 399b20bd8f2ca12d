/*
 * Settings screen whose one action logs out: it removes the stored user, finishes each live
 * MyActivity known to ActivityTaskManager, and closes itself.
 */
package pub.pub.umbrella.ui.my.settings;

import android.os.Bundle;
import android.view.View;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;
import pub.pub.umbrella.ui.my.MyActivity;
import pub.pub.umbrella.util.manager.ActivityTaskManager;

/**
 * 设置：退出登录
 */
public class MySettingActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initBack();
        initTitle("设置");
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyApplication().getMyUserManager().clean();
                // Only MyActivity instances earlier passed to putActivity are found; any others
                // stay open.
                ActivityTaskManager.getInstance().finishActivity(MyActivity.class);
                finish();
            }
        });
    }
}
