/*
 * Wires NearbyFragment to its layout. The constructor finds each view by id inside source, casts
 * it and stores it in the fragment's field, and gives every clickable view a listener that
 * forwards to target.onClick. Clickable views are also kept in private fields so that unbind can
 * take their listeners off later. unbind then nulls every field it set; it must come after
 * construction and run only once.
 */
package com.telnetro.bus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.telnetro.bus.R;
import com.telnetro.bus.widget.slidingbottompanel.SlidingUpPanelLayout;

/**
 * Binds the views and click handlers of NearbyFragment to the inflated fragment_nearby layout.
 * All clickable views route to target.onClick, which switches on the view id.
 */
public class NearbyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which reads it to tell whether the bindings
   * are still live.
   */
  private NearbyFragment target;

  /**
   * One reference per view that got a listener, including views with no field in the fragment, so
   * unbind can reach them all.
   */
  private View viewIbRoadCondition;
  private View viewTvRouteNumber;
  private View viewIvLocation;
  private View viewIvLocalStation;
  private View viewIvSearch;
  private View viewBtnZoomIn;
  private View viewBtnZoomOut;

  /**
   * Must run on the UI thread with source already inflated. A required id missing from source
   * makes the Utils lookup throw, with the quoted field name in its message, so a layout that
   * drops an id fails here rather than later.
   */
  @UiThread
  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
    // The lookup also checks the view's class, so a layout that changes mapNearby's widget type
    // fails here as well.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapNearby, "field 'mapView'", MapView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'mLlSearch'", LinearLayout.class);
    // A view that is both a field and a click target is found once, castView types it for the
    // field, and that same object gets the listener.
    view = Utils.findRequiredView(source, R.id.ibRoadCondition, "field 'mIbRoadCondition' and method 'onClick'");
    target.mIbRoadCondition = Utils.castView(view, R.id.ibRoadCondition, "field 'mIbRoadCondition'", ImageView.class);
    viewIbRoadCondition = view;
    // DebouncingOnClickListener drops clicks until its reset has been posted to the main thread,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNearbyStation = Utils.findRequiredViewAsType(source, R.id.tvNearbyStation, "field 'mTvNearbyStation'", TextView.class);
    target.mTvLocalStation = Utils.findRequiredViewAsType(source, R.id.tvLocalStation, "field 'mTvLocalStation'", TextView.class);
    target.mLlSlideArea = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mLlSlideArea'", LinearLayout.class);
    target.mLlNearbyStation = Utils.findRequiredViewAsType(source, R.id.llNearStation, "field 'mLlNearbyStation'", LinearLayout.class);
    target.mNearbyStationlst = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'mNearbyStationlst'", ListView.class);
    target.mTvPassStationCounts = Utils.findRequiredViewAsType(source, R.id.tvPassStationCounts, "field 'mTvPassStationCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRouteNumber, "field 'mTvRouteNumber' and method 'onClick'");
    target.mTvRouteNumber = Utils.castView(view, R.id.tvRouteNumber, "field 'mTvRouteNumber'", TextView.class);
    viewTvRouteNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'mRlNoData'", RelativeLayout.class);
    // ivLocation and the views after it only take clicks; the fragment has no field for them, so
    // the private reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.ivLocation, "method 'onClick'");
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocalStation, "method 'onClick'");
    viewIvLocalStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "method 'onClick'");
    viewBtnZoomIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'onClick'");
    viewBtnZoomOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call once, on the UI thread, while the views still exist; afterwards the fragment's view
   * fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields are reset, a second call throws even if this one
    // stops part way.
    this.target = null;

    target.mapView = null;
    target.mLayout = null;
    target.mLlSearch = null;
    target.mIbRoadCondition = null;
    target.mTvNearbyStation = null;
    target.mTvLocalStation = null;
    target.mLlSlideArea = null;
    target.mLlNearbyStation = null;
    target.mNearbyStationlst = null;
    target.mTvPassStationCounts = null;
    target.mTvRouteNumber = null;
    target.mTvNoData = null;
    target.mRlNoData = null;

    // Removing the listeners drops the views' references back to the target.
    viewIbRoadCondition.setOnClickListener(null);
    // Each view reference is dropped right after its listener, so this binding no longer keeps
    // those views alive.
    viewIbRoadCondition = null;
    viewTvRouteNumber.setOnClickListener(null);
    viewTvRouteNumber = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvLocalStation.setOnClickListener(null);
    viewIvLocalStation = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewBtnZoomIn.setOnClickListener(null);
    viewBtnZoomIn = null;
    viewBtnZoomOut.setOnClickListener(null);
    viewBtnZoomOut = null;
  }
}
