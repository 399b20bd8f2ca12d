/*
 * Recharge screen where the user picks one of two payment methods. A tap on a method row stores
 * its key in code and moves the checkmark to that row. Submit just closes the screen.
 */
package pub.pub.umbrella.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 充值页面
 */
public class RechargeActivity extends TitleActivity {
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.tv_cash)
    TextView tvCash;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Holds "weixin" or "alipay" and starts as "weixin"; only onClick changes it.
     */
    private String code="weixin";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Bound after setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.bind(this);
        initBack();
        initTitle("充值");
    }


    @OnClick({R.id.rl_wx, R.id.rl_alipay, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each row sets code and both icons together, so exactly one icon shows as checked
            // after any row tap.
            case R.id.rl_wx:
                code = "weixin";
                ivWx.setImageResource(R.mipmap.icon_checked);
                ivAlipay.setImageResource(R.mipmap.icon_unchecked);
                break;
            case R.id.rl_alipay:
                code = "alipay";
                ivWx.setImageResource(R.mipmap.icon_unchecked);
                ivAlipay.setImageResource(R.mipmap.icon_checked);
                break;
            case R.id.tv_submit:
                finish();
                break;
        }
    }
}
