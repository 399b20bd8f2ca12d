/*
 * Gives screens a shared title bar. onCreate installs a frame layout that holds the bar, and the
 * overridden setContentView then inflates each subclass layout into that frame below the bar.
 * Subclasses must call super.onCreate before setContentView, because layout is only found there
 * and the child view is silently dropped while it is null. The initTitle, initBack and
 * initRightButton helpers fill or wire the bar's views, so they also depend on onCreate having run
 * first.
 */
package pub.pub.umbrella.ui.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pub.pub.umbrella.R;
import pub.pub.umbrella.util.StatusBarUtils;

public class TitleActivity extends BaseActivity {
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView ivBack;
    public RelativeLayout layout;
    public RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.themeColor);
        // Calls the superclass method because this class's own override only appends into layout,
        // which is still null at this point.
        super.setContentView(R.layout.activity_title);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.right);
        ivBack = (ImageView) findViewById(R.id.back);
        layout = (RelativeLayout) findViewById(R.id.activity_title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root view's own layout attributes. The
        // MATCH_PARENT params built next replace them.
        View child = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the page content under the title bar, filling the remaining space.
        lp.addRule(RelativeLayout.BELOW, R.id.rl_title);
        if (null != layout) {
            layout.addView(child, lp);
        }
    }

    public void initTitle(String title) {
        tvTitle.setText(title);
    }

    public void initBack() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The listener is invoked on every click without a null check, so callers must pass a non-null
     * one.
     */
    public void initRightButton(String btnName, final RightButtonListener listener) {
        tvRight.setText(btnName);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    public interface RightButtonListener {
        void click();
    }
}
