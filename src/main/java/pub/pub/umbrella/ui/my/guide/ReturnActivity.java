/*
 * Shows the fixed guide for returning an umbrella from activity_return, with a title bar and back
 * control.
 */
package pub.pub.umbrella.ui.my.guide;

import android.os.Bundle;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 如何还伞
 */
public class ReturnActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return);
        initBack();
        initTitle("如何还伞？");
    }
}
