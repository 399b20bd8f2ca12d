/*
 * Shows the fixed troubleshooting guide from activity_question under a titled bar with a back
 * control.
 */
package pub.pub.umbrella.ui.my.guide;

import android.os.Bundle;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 异常问题解决
 */
public class QuestionActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initBack();
        initTitle("异常问题解决");
    }
}
