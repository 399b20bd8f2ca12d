/*
 * Wires RideResultActivity's four text fields and its check-button click. bind finds each required
 * view by id, casts it into its field, and routes clicks on the check view to the activity's
 * onClick. unbind clears the fields but leaves the click listener in place on the view.
 */
package pub.pub.umbrella.ui.map;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pub.pub.umbrella.R;

public class RideResultActivity$$ViewBinder<T extends RideResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ride_result_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_ride_result_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The description names a method rather than a field, because this view is looked up only to
    // attach its click handler.
    view = finder.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks that arrive in quick
    // succession before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvPay = null;
    target.tvBalance = null;
    target.tvTime = null;
  }
}
