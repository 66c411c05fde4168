package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Binds the title bar and the setting rows of SetToolSetActivity; the back button is also wired
 * to target.onClick.
 */
public class SetToolSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SetToolSetActivity target;

  private View viewBtnTitleBack;

  @UiThread
  public SetToolSetActivity_ViewBinding(SetToolSetActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetToolSetActivity_ViewBinding(final SetToolSetActivity target, View source) {
    this.target = target;

    View view;
    // btnTitleBack is both a field and a click target, so it is looked up once and cast to
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    viewBtnTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The menu and more buttons are bound as fields only. A listener the activity sets on them is
    // not removed by unbind.
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    // The setting rows are TextViews; a layout that changes their type fails on these lookups.
    target.mTvFlushSpeed = Utils.findRequiredViewAsType(source, R.id.tvFlushSpeed, "field 'mTvFlushSpeed'", TextView.class);
    target.mTvModules = Utils.findRequiredViewAsType(source, R.id.tvModules, "field 'mTvModules'", TextView.class);
    target.mTvVibrate = Utils.findRequiredViewAsType(source, R.id.tvVibrate, "field 'mTvVibrate'", TextView.class);
    target.mTvIsClose = Utils.findRequiredViewAsType(source, R.id.tvIsClose, "field 'mTvIsClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetToolSetActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the back button's listener is removed; the activity must not use
    // them after unbind.
    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mTvFlushSpeed = null;
    target.mTvModules = null;
    target.mTvVibrate = null;
    target.mTvIsClose = null;

    // Removing the listeners drops the views' references back to the target.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
  }
}
