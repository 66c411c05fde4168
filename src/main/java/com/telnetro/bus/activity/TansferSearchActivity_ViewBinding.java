/*
 * Connects the transfer-search screen's layout to its activity: the constructor looks up fifteen
 * views by id, stores each in a field of the target activity, and routes clicks on eight of them
 * to the activity's single onClick(View). The views that got a listener are also kept here, so
 * unbind() can detach those listeners after it has cleared the activity's fields. Construct on the
 * UI thread once the layout is set, and call unbind() at most once, because a second call throws.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

/**
 * Holds the target activity and the clickable views between construction and unbind(); the target
 * field doubles as the "still bound" flag.
 */
public class TansferSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); unbind() reads it to reject a second call.
   */
  private TansferSearchActivity target;

  /**
   * Kept apart from the target's own fields because unbind() clears those first and still needs
   * these views to remove their listeners.
   */
  private View btnTitleMoreView;
  private View rbHotpoisView;
  private View rbHistoryView;
  private View ibDelHistoryView;
  private View ivStationExchangeView;
  private View tvFromStationView;
  private View tvToStationView;
  private View btnTransferSearchView;

  @UiThread
  public TansferSearchActivity_ViewBinding(TansferSearchActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TansferSearchActivity_ViewBinding(final TansferSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // absent from the layout, and castView throws when the view is not the requested class, so a
    // layout change breaks binding at once rather than at first use.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'");
    target.mBtnTitleMenu = Utils.castView(view, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnTitleMore, "field 'mBtnTitleMore' and method 'onClick'");
    target.mBtnTitleMore = Utils.castView(view, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    btnTitleMoreView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to target.onClick, which
    // then has to tell the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleText, "field 'mTvTitleText'");
    target.mTvTitleText = Utils.castView(view, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    // Both radio buttons, the hot-spots tab and the history tab, share the same onClick entry
    // point, so that method must handle their ids as well as the buttons'.
    view = Utils.findRequiredView(source, R.id.rbHotpois, "field 'mRbHotpois' and method 'onClick'");
    target.mRbHotpois = Utils.castView(view, R.id.rbHotpois, "field 'mRbHotpois'", RadioButton.class);
    rbHotpoisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbHistory, "field 'mRbHistory' and method 'onClick'");
    target.mRbHistory = Utils.castView(view, R.id.rbHistory, "field 'mRbHistory'", RadioButton.class);
    rbHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llytHotpois, "field 'mLlytHotpois'");
    target.mLlytHotpois = Utils.castView(view, R.id.llytHotpois, "field 'mLlytHotpois'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llytHistory, "field 'mLlytHistory'");
    target.mLlytHistory = Utils.castView(view, R.id.llytHistory, "field 'mLlytHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lvHotpois, "field 'mLvHotpois'");
    target.mLvHotpois = Utils.castView(view, R.id.lvHotpois, "field 'mLvHotpois'", ListView.class);
    view = Utils.findRequiredView(source, R.id.lvHistory, "field 'mLvHistory'");
    target.mLvHistory = Utils.castView(view, R.id.lvHistory, "field 'mLvHistory'", ListView.class);
    // Only some of these views get listeners: the list views and the two layouts are bound as
    // fields only, with no click routing.
    view = Utils.findRequiredView(source, R.id.ibDelHistory, "field 'mIbDelHistory' and method 'onClick'");
    target.mIbDelHistory = Utils.castView(view, R.id.ibDelHistory, "field 'mIbDelHistory'", ImageButton.class);
    ibDelHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStationExchange, "field 'mIvStationExchange' and method 'onClick'");
    target.mIvStationExchange = Utils.castView(view, R.id.ivStationExchange, "field 'mIvStationExchange'", ImageView.class);
    ivStationExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFromStation, "field 'mTvFromStation' and method 'onClick'");
    target.mTvFromStation = Utils.castView(view, R.id.tvFromStation, "field 'mTvFromStation'", TextView.class);
    tvFromStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToStation, "field 'mTvToStation' and method 'onClick'");
    target.mTvToStation = Utils.castView(view, R.id.tvToStation, "field 'mTvToStation'", TextView.class);
    tvToStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search button is the last lookup; any view added to the activity needs both a lookup
    // here and a matching clear in unbind().
    view = Utils.findRequiredView(source, R.id.btnTransferSearch, "field 'mBtnTransferSearch' and method 'onClick'");
    target.mBtnTransferSearch = Utils.castView(view, R.id.btnTransferSearch, "field 'mBtnTransferSearch'", Button.class);
    btnTransferSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TansferSearchActivity target = this.target;
    // The local copy is checked and this.target is then nulled, so a second unbind() fails fast
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases its references to the view tree, and any use of
    // them after unbind() meets a null.
    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mRbHotpois = null;
    target.mRbHistory = null;
    target.mLlytHotpois = null;
    target.mLlytHistory = null;
    target.mLvHotpois = null;
    target.mLvHistory = null;
    target.mIbDelHistory = null;
    target.mIvStationExchange = null;
    target.mTvFromStation = null;
    target.mTvToStation = null;
    target.mBtnTransferSearch = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener, and each stored view is dropped afterwards.
    btnTitleMoreView.setOnClickListener(null);
    btnTitleMoreView = null;
    rbHotpoisView.setOnClickListener(null);
    rbHotpoisView = null;
    rbHistoryView.setOnClickListener(null);
    rbHistoryView = null;
    ibDelHistoryView.setOnClickListener(null);
    ibDelHistoryView = null;
    ivStationExchangeView.setOnClickListener(null);
    ivStationExchangeView = null;
    tvFromStationView.setOnClickListener(null);
    tvFromStationView = null;
    tvToStationView.setOnClickListener(null);
    tvToStationView = null;
    btnTransferSearchView.setOnClickListener(null);
    btnTransferSearchView = null;
  }
}
