/*
 * Dialog of four guide entries: tapping one starts the matching guide screen from the dialog's
 * context and then closes the dialog. The constructor requests the no-title feature before
 * setContentView, since a Dialog takes feature requests only before its content is set.
 */
package pub.pub.umbrella.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.my.guide.AboutMoneyActivity;
import pub.pub.umbrella.ui.my.guide.QuestionActivity;
import pub.pub.umbrella.ui.my.guide.ReturnActivity;
import pub.pub.umbrella.ui.my.guide.UnlockActivity;

/**
 * 客服对话框：打开各个用户指南页面
 */
public class CustomServiceDialog extends Dialog implements View.OnClickListener {

    public CustomServiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_service);
        findViewById(R.id.tv_unlock_guide).setOnClickListener(this);
        findViewById(R.id.tv_return_guide).setOnClickListener(this);
        findViewById(R.id.tv_question).setOnClickListener(this);
        findViewById(R.id.tv_about_money).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id outside the four cases leaves page null, so no screen starts, but the dialog is
        // still dismissed below.
        Class<?> page = null;
        switch (view.getId()) {
            case R.id.tv_unlock_guide:
                page = UnlockActivity.class;
                break;
            case R.id.tv_return_guide:
                page = ReturnActivity.class;
                break;
            case R.id.tv_question:
                page = QuestionActivity.class;
                break;
            case R.id.tv_about_money:
                page = AboutMoneyActivity.class;
                break;
        }
        if (page != null) {
            getContext().startActivity(new Intent(getContext(), page));
        }
        dismiss();
    }
}
