/*
 * Binds SetOpinionActivity's fields, including the CustomerSpinner, to views found under a source
 * view. Clicks on back, cancel and submit are routed to the activity's onClick. Required lookups
 * fail when an id is missing from the layout. unbind nulls the target first, then its fields, then
 * removes the three listeners held here, so a second call throws.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.CustomerSpinner;

public class SetOpinionActivity_ViewBinding implements Unbinder {
  private SetOpinionActivity target;

  private View btnTitleBackView;
  private View btnCancelView;
  private View btnMessageBookSubmitView;

  @UiThread
  public SetOpinionActivity_ViewBinding(SetOpinionActivity target) {
    // Defaults the source to the decor view, which holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOpinionActivity_ViewBinding(final SetOpinionActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the back button field and its click listener.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // The debouncing listener ignores a repeated click until the first one is handled, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtMessageBookContent = Utils.findRequiredViewAsType(source, R.id.etMessageBookContent, "field 'mEtMessageBookContent'", EditText.class);
    target.mSpOpinionType = Utils.findRequiredViewAsType(source, R.id.spOpinionType, "field 'mSpOpinionType'", CustomerSpinner.class);
    // Cancel has no field; its view is stored only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMessageBookSubmit, "method 'onClick'");
    btnMessageBookSubmitView = view;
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
    SetOpinionActivity target = this.target;
    // A second unbind finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mEtPhone = null;
    target.mEtMessageBookContent = null;
    target.mSpOpinionType = null;

    // Detaching the listeners drops the views' references to the activity.
    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnMessageBookSubmitView.setOnClickListener(null);
    btnMessageBookSubmitView = null;
  }
}
