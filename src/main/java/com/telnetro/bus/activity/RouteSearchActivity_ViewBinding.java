/*
 * Binds views of a RouteSearchActivity layout to the activity's fields and sends clicks on three
 * of them to its onClick method. The constructor looks up each view by id, assigns the fields and
 * attaches listeners, and unbind later undoes all of it. unbind can run only once per instance.
 * The three View fields held here exist only so that unbind can detach the listeners it attached.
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

public class RouteSearchActivity_ViewBinding implements Unbinder {
  private RouteSearchActivity target;

  private View btnTitleBackView;

  private View ibDelHistoryView;

  private View tvRouteNumberView;

  @UiThread
  public RouteSearchActivity_ViewBinding(RouteSearchActivity target) {
    // The search starts at the window's decor view, so the activity's content must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteSearchActivity_ViewBinding(final RouteSearchActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View first because it serves both as a field and as a click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // The listener captures target, so unbind must remove it or the view keeps the activity
    // reachable; all three listeners call the same onClick, which has to tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'mLvHistory'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ibDelHistory, "field 'mIbDelHistory' and method 'onClick'");
    target.mIbDelHistory = Utils.castView(view, R.id.ibDelHistory, "field 'mIbDelHistory'", ImageButton.class);
    ibDelHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field, only a click handler, so it is kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.tvRouteNumber, "method 'onClick'");
    tvRouteNumberView = view;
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
    RouteSearchActivity target = this.target;
    // A second unbind on the same instance throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mLvHistory = null;
    target.mIbDelHistory = null;

    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    ibDelHistoryView.setOnClickListener(null);
    ibDelHistoryView = null;
    tvRouteNumberView.setOnClickListener(null);
    tvRouteNumberView = null;
  }
}
