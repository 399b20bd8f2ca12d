/*
 * Connects OpenLockProgressActivity's annotated fields to their views. bind looks up each required
 * id in the source and casts it into the matching field, and unbind sets those fields back to
 * null. Binding must happen after the activity's content view exists, because a missing id fails
 * the required lookup.
 */
package pub.pub.umbrella.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import pub.pub.umbrella.R;

public class OpenLockProgressActivity$$ViewBinder<T extends OpenLockProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back and right ids belong to the title bar in TitleActivity's frame, so they resolve
    // alongside the content layout.
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.pb_input, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb_input, "field 'pb'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv_progress, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvRight = null;
    target.pb = null;
    target.tv = null;
  }
}
