/*
 * Connects SetComplaintActivity's annotated fields and click handler to the views in its layout,
 * and undoes that in unbind. The constructor looks up each id under the source view, failing if a
 * required one is absent, and assigns the typed views to the activity's fields. Clicks on back,
 * shoot and submit are all routed to the activity's single onClick. The three clickable views are
 * kept here so unbind can remove their listeners, and unbind clears the target first, so a second
 * call throws.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

public class SetComplaintActivity_ViewBinding implements Unbinder {
  private SetComplaintActivity target;

  private View btnTitleBackView;
  private View btnShootView;
  private View btnSubmitView;

  @UiThread
  public SetComplaintActivity_ViewBinding(SetComplaintActivity target) {
    // With no source given, lookups start from the window's decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetComplaintActivity_ViewBinding(final SetComplaintActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a bound field and a click source, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeated click until the first one has
    // been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'mIvPhoto'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'mEtIdCard'", EditText.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'mEtDesc'", EditText.class);
    // Shoot and submit are click-only with no field, so only their views are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btnShoot, "method 'onClick'");
    btnShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitView = view;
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
    SetComplaintActivity target = this.target;
    // Guards against unbinding twice; the target is nulled before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mIvPhoto = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtIdCard = null;
    target.mEtDesc = null;

    // Removing the listeners leaves the views with no reference back to the activity.
    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    btnShootView.setOnClickListener(null);
    btnShootView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
