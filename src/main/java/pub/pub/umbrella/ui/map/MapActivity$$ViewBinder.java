/*
 * ButterKnife binder for MapActivity. bind looks up each required view in source by its ID, casts
 * it into the matching field of the target, and gives six views a debouncing click listener that
 * forwards to target.onClick. unbind nulls the twelve view fields but leaves the listeners on the
 * views. bind has to run after the layout is set, because a missing ID fails the required lookup.
 */
package pub.pub.umbrella.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;

import pub.pub.umbrella.R;

/**
 * The type bound T lets one generated binder serve MapActivity or any subclass, since it only
 * touches fields and onClick declared there.
 */
public class MapActivity$$ViewBinder<T extends pub.pub.umbrella.ui.map.MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string in each findRequiredView call names the field or method for the error
   * raised when the ID is not in the layout. castView reuses the same ID and name when the view
   * has the wrong type. The order of lookups does not matter, because each one only reads source
   * and writes one field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.id_bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_map_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_map_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_map_animation, "field 'iv_map_animation'");
    target.iv_map_animation = finder.castView(view, R.id.iv_map_animation, "field 'iv_map_animation'");
    view = finder.findRequiredView(source, R.id.ll_bike, "field 'llBike'");
    target.llBike = finder.castView(view, R.id.ll_bike, "field 'llBike'");
    view = finder.findRequiredView(source, R.id.tv_bike_time, "field 'tvBikeTime'");
    target.tvBikeTime = finder.castView(view, R.id.tv_bike_time, "field 'tvBikeTime'");
    view = finder.findRequiredView(source, R.id.tv_bike_distance, "field 'tvBikeDistance'");
    target.tvBikeDistance = finder.castView(view, R.id.tv_bike_distance, "field 'tvBikeDistance'");
    view = finder.findRequiredView(source, R.id.ll_route_planning, "field 'llRoutePlanning'");
    target.llRoutePlanning = finder.castView(view, R.id.ll_route_planning, "field 'llRoutePlanning'");
    // tv_map_stop_riding is both a field and a click target, so one lookup serves both. The
    // description names the field and the method together.
    view = finder.findRequiredView(source, R.id.tv_map_stop_riding, "field 'tvStopRide' and method 'onClick'");
    target.tvStopRide = finder.castView(view, R.id.tv_map_stop_riding, "field 'tvStopRide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters rapid repeated taps before doClick runs, so one tap
        // reaches onClick once.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_map_riding_math, "field 'll_riding_math'");
    target.ll_riding_math = finder.castView(view, R.id.ll_map_riding_math, "field 'll_riding_math'");
    view = finder.findRequiredView(source, R.id.tv_map_time, "field 'tv_riding_time'");
    target.tv_riding_time = finder.castView(view, R.id.tv_map_time, "field 'tv_riding_time'");
    view = finder.findRequiredView(source, R.id.tv_map_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_map_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_umbrella_code, "field 'tvCode'");
    // The remaining five views are not kept in fields. Each lookup only attaches the shared
    // onClick, which tells the views apart by view id.
    view = finder.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_map_menu, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_position, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_map_scan, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_top_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Clears only the twelve field references, so the activity stops pointing at views after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.iv_icon = null;
    target.iv_map_animation = null;
    target.llBike = null;
    target.tvBikeTime = null;
    target.tvBikeDistance = null;
    target.llRoutePlanning = null;
    target.tvStopRide = null;
    target.ll_riding_math = null;
    target.tv_riding_time = null;
    target.tvCost = null;
    target.tvCode = null;
  }
}
