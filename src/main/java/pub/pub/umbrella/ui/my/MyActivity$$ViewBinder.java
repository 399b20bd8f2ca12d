/*
 * Binds MyActivity's views to its seven fields and routes clicks on eight views to its single
 * onClick method. bind looks up each required id in the source and casts it to the field type.
 * Every clickable view gets a DebouncingOnClickListener that calls target.onClick with that view,
 * so the handler tells them apart by id. unbind sets the fields back to null and leaves the
 * listeners attached.
 */
package pub.pub.umbrella.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pub.pub.umbrella.R;
import pub.pub.umbrella.view.ObservableScrollView;

/**
 * Binding fails with the quoted description if any listed id is missing from the layout, so the
 * layout must be set before bind runs.
 */
public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // iv_person_head is both a field (iv_head) and a click target, so it is bound first and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_person_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = finder.castView(view, R.id.iv_person_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_personal_isnews, "field 'iv_isnews'");
    target.iv_isnews = finder.castView(view, R.id.iv_personal_isnews, "field 'iv_isnews'");
    view = finder.findRequiredView(source, R.id.tv_personal_phoneno, "field 'tv_phoneNo'");
    target.tv_phoneNo = finder.castView(view, R.id.tv_personal_phoneno, "field 'tv_phoneNo'");
    // The tv_credit_my_bag id feeds the tv_balance field, which MyActivity fills with the
    // formatted account balance.
    view = finder.findRequiredView(source, R.id.tv_credit_my_bag, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_credit_my_bag, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // Rows that have only a click binding get no field. Their view is looked up just to attach the
    // listener, with the same required-id check.
    view = finder.findRequiredView(source, R.id.rel_credit_my_bag, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_my_distance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_my_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_invite_fre, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_user_guide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // iv_return goes to the same handler, where its case closes the activity.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven bound fields are cleared. The eight click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tv_title = null;
    target.iv_head = null;
    target.iv_isnews = null;
    target.tv_phoneNo = null;
    target.tv_balance = null;
    target.scrollView = null;
  }
}
