/*
 * Binds LoadUrlActivity's three view fields and its back-button click to the views in a layout,
 * and clears them again on unbind.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

public class LoadUrlActivity_ViewBinding implements Unbinder {
  private LoadUrlActivity target;

  private View viewBtnTitleBack;

  @UiThread
  public LoadUrlActivity_ViewBinding(LoadUrlActivity target) {
    // Uses the window's decor view as the root, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadUrlActivity_ViewBinding(final LoadUrlActivity target, View source) {
    this.target = target;

    View view;
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'mWvContent'", WebView.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "method 'onClick'");
    viewBtnTitleBack = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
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
    LoadUrlActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
    target.mTvTitleText = null;
    target.mLlBottom = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
  }
}
