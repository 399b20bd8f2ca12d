/*
 * Connects LoginActivity's fields and click handling to its layout. bind looks up each required
 * view in source, casts it into the matching target field and sends clicks on the confirm,
 * get-code and rule views to target.onClick through DebouncingOnClickListener. unbind only nulls
 * the four fields and leaves the listeners on the views.
 */
package pub.pub.umbrella.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pub.pub.umbrella.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if this id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tv_Login_comfirm, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.tv_Login_comfirm, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_login_get_code, "field 'tv_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_name, "field 'phone_num'");
    target.phone_num = finder.castView(view, R.id.login_phone_name, "field 'phone_num'");
    view = finder.findRequiredView(source, R.id.login_edit_yanzheng, "field 'ed_put_code'");
    target.ed_put_code = finder.castView(view, R.id.login_edit_yanzheng, "field 'ed_put_code'");
    // The rule view gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.login = null;
    target.tv_get_code = null;
    target.phone_num = null;
    target.ed_put_code = null;
  }
}
