package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Binds the title view and the back button of OfficalCarActivity.
 */
public class OfficalCarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private OfficalCarActivity target;

  private View viewBtnTitleBack;

  @UiThread
  public OfficalCarActivity_ViewBinding(OfficalCarActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficalCarActivity_ViewBinding(final OfficalCarActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a TextView, so changing the view type in the layout fails here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitle'", TextView.class);
    // The back button is a click target only; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "method 'onClick'");
    viewBtnTitleBack = view;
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
    OfficalCarActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not read mTvTitle after unbind.
    target.mTvTitle = null;

    // Removing the listeners drops the views' references back to the target.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
  }
}
