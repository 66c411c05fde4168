/*
 * Binds the detail screen's views into the activity's fields and wires the back button and the
 * exchange view to the activity's onClick; unbind later clears all of it. Each view is looked up
 * as required, so a missing id fails at bind time with the field or method named in the message.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

public class TansferSolutionDetailActivity_ViewBinding implements Unbinder {
  private TansferSolutionDetailActivity target;

  private View btnTitleBackView;
  private View ivExchangeView;

  @UiThread
  public TansferSolutionDetailActivity_ViewBinding(TansferSolutionDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TansferSolutionDetailActivity_ViewBinding(final TansferSolutionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is both a bound field and a click target, so its view is also kept here for
    // unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mTvStationFrom = Utils.findRequiredViewAsType(source, R.id.tvStationFrom, "field 'mTvStationFrom'", TextView.class);
    target.mTvStationTo = Utils.findRequiredViewAsType(source, R.id.tvStationTo, "field 'mTvStationTo'", TextView.class);
    target.mLvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'mLvStation'", ListView.class);
    // The exchange view has no field; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.ivExchange, "method 'onClick'");
    ivExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TansferSolutionDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mTvStationFrom = null;
    target.mTvStationTo = null;
    target.mLvStation = null;

    // Removing the listeners stops the views from holding the activity through target.
    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    ivExchangeView.setOnClickListener(null);
    ivExchangeView = null;
  }
}
