/*
 * Shows the fixed unlocking guide from activity_unlock, with a title bar and a back control.
 */
package pub.pub.umbrella.ui.my.guide;

import android.os.Bundle;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 开锁指南
 */
public class UnlockActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        initBack();
        initTitle("开锁指南");
    }
}
