package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Binds the click handler of LastGuideActivity; the layout has no bound fields.
 */
public class LastGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private LastGuideActivity target;

  private View viewRlToMain;

  @UiThread
  public LastGuideActivity_ViewBinding(LastGuideActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastGuideActivity_ViewBinding(final LastGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rl_to_main is not in the layout, so a missing view fails here and
    // not later as a null.
    view = Utils.findRequiredView(source, R.id.rl_to_main, "method 'onClick'");
    viewRlToMain = view;
    // The listener is debounced, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Once unbind returns, no view of this layout holds the activity through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    LastGuideActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the views' references back to the target.
    viewRlToMain.setOnClickListener(null);
    viewRlToMain = null;
  }
}
