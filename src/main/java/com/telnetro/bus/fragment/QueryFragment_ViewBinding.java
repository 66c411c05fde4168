/*
 * Wires QueryFragment to its layout. The constructor looks up sixteen views by id in source, casts
 * each to its field's type and assigns it, then hooks eight clickable views to target.onClick
 * through debounced listeners. Five of those clickable views are also fields; the other three
 * exist here only as private references. unbind undoes all of it once, nulling the sixteen fields
 * and taking the eight listeners off.
 */
package com.telnetro.bus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.ImageCycleView;
import com.telnetro.bus.widget.MarqueeView;

/**
 * Binds the views and click handlers of QueryFragment to the inflated fragment_query layout.
 * All clickable views route to target.onClick, which switches on the view id.
 */
public class QueryFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment's fields; the listeners reach the fragment through
   * the constructor parameter instead.
   */
  private QueryFragment target;

  /**
   * Views that carry a listener, kept because three of them have no field in the fragment and
   * unbind must still reach them.
   */
  private View viewBtnTitleBack;
  private View viewRbRouteHistory;
  private View viewRbTransferHistory;
  private View viewTvFromStation;
  private View viewTvToStation;
  private View viewTvRouteNumber;
  private View viewIvStationExchange;
  private View viewIvRouteSearch;

  /**
   * Runs on the UI thread over an already inflated source. Every lookup is required, so an id
   * absent from the layout, or a view of another class, throws here with the quoted field name in
   * its message.
   */
  @UiThread
  public QueryFragment_ViewBinding(final QueryFragment target, View source) {
    this.target = target;

    View view;
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.imageCycleView, "field 'mImageCycleView'", ImageCycleView.class);
    target.mLlytAd = Utils.findRequiredViewAsType(source, R.id.llytAd, "field 'mLlytAd'", LinearLayout.class);
    // The view under btnTitleBack is typed as ImageView for the field mIvTitleBack, so changing
    // that widget to anything that is not an ImageView breaks this cast.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mIvTitleBack' and method 'onClick'");
    target.mIvTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mIvTitleBack'", ImageView.class);
    viewBtnTitleBack = view;
    // Each listener is its own debounced instance, but they share ButterKnife's single enable
    // flag: one click blocks clicks on every bound view until the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mIvLoudspeak = Utils.findRequiredViewAsType(source, R.id.ivLoudspeaker, "field 'mIvLoudspeak'", ImageView.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'mLvHistory'", ListView.class);
    // Field names and ids differ here: lvHotpois fills mLvRouteHistory, and btn_close_hotpois
    // below fills mRouteIbDelHistory, so layout edits must follow the ids.
    target.mLvRouteHistory = Utils.findRequiredViewAsType(source, R.id.lvHotpois, "field 'mLvRouteHistory'", ListView.class);
    target.mLlytRouteHistory = Utils.findRequiredViewAsType(source, R.id.llytRouteHistory, "field 'mLlytRouteHistory'", LinearLayout.class);
    target.mLlytTransferHistory = Utils.findRequiredViewAsType(source, R.id.llytTransferHistory, "field 'mLlytTransferHistory'", LinearLayout.class);
    // Both ImageButtons are bound as fields only and get no listener from this binding.
    target.mIbDelHistory = Utils.findRequiredViewAsType(source, R.id.ibDelHistory, "field 'mIbDelHistory'", ImageButton.class);
    target.mRouteIbDelHistory = Utils.findRequiredViewAsType(source, R.id.btn_close_hotpois, "field 'mRouteIbDelHistory'", ImageButton.class);
    // The radio buttons forward to onClick like the rest; the listener does not stop the widget
    // from toggling its own checked state before onClick runs.
    view = Utils.findRequiredView(source, R.id.rbRouteHistory, "field 'mRbRouteHistory' and method 'onClick'");
    target.mRbRouteHistory = Utils.castView(view, R.id.rbRouteHistory, "field 'mRbRouteHistory'", RadioButton.class);
    viewRbRouteHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbTransferHistory, "field 'mRbTransferHistory' and method 'onClick'");
    target.mRbTransferHistory = Utils.castView(view, R.id.rbTransferHistory, "field 'mRbTransferHistory'", RadioButton.class);
    viewRbTransferHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFromStation, "field 'mTvFromStation' and method 'onClick'");
    target.mTvFromStation = Utils.castView(view, R.id.tvFromStation, "field 'mTvFromStation'", TextView.class);
    viewTvFromStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToStation, "field 'mTvToStation' and method 'onClick'");
    target.mTvToStation = Utils.castView(view, R.id.tvToStation, "field 'mTvToStation'", TextView.class);
    viewTvToStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    // From here on, the views only take clicks and can be reached only through the private fields.
    view = Utils.findRequiredView(source, R.id.tvRouteNumber, "method 'onClick'");
    viewTvRouteNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStationExchange, "method 'onClick'");
    viewIvStationExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRouteSearch, "method 'onClick'");
    viewIvRouteSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call once, on the UI thread, before the views are discarded; after it, the fragment's sixteen
   * view fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    QueryFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call throws even if this one stops part way.
    this.target = null;

    // Fields are nulled in the constructor's order, and a newly bound view needs a matching line
    // here.
    target.mImageCycleView = null;
    target.mLlytAd = null;
    target.mIvTitleBack = null;
    target.mTvTitleText = null;
    target.mIvLoudspeak = null;
    target.mLvHistory = null;
    target.mLvRouteHistory = null;
    target.mLlytRouteHistory = null;
    target.mLlytTransferHistory = null;
    target.mIbDelHistory = null;
    target.mRouteIbDelHistory = null;
    target.mRbRouteHistory = null;
    target.mRbTransferHistory = null;
    target.mTvFromStation = null;
    target.mTvToStation = null;
    target.marqueeView = null;

    // Removing the listeners drops the views' references back to the target.
    viewBtnTitleBack.setOnClickListener(null);
    // Each reference is dropped after its listener, so this binding holds none of the views once
    // unbind returns.
    viewBtnTitleBack = null;
    viewRbRouteHistory.setOnClickListener(null);
    viewRbRouteHistory = null;
    viewRbTransferHistory.setOnClickListener(null);
    viewRbTransferHistory = null;
    viewTvFromStation.setOnClickListener(null);
    viewTvFromStation = null;
    viewTvToStation.setOnClickListener(null);
    viewTvToStation = null;
    viewTvRouteNumber.setOnClickListener(null);
    viewTvRouteNumber = null;
    viewIvStationExchange.setOnClickListener(null);
    viewIvStationExchange = null;
    viewIvRouteSearch.setOnClickListener(null);
    viewIvRouteSearch = null;
  }
}
