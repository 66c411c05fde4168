/*
 * Fills RegisterActivity's seven view fields from source and attaches debounced listeners to three
 * buttons, all forwarding to target.onClick. Only the code button is both a field and a click
 * target. Back and start-registration are kept only in private fields, for unbind, which clears
 * the activity's fields and then detaches the listeners.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.ClearEditText;

/**
 * Binds the views and click handlers of RegisterActivity. The three buttons route to
 * target.onClick, which switches on the view id.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Private handles for the clickable views, used only by unbind to detach their listeners.
   */
  private View viewBtnGainCode;
  private View viewBtnTitleBack;
  private View viewBtnStartReg;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    // Field names differ from ids here and on the lines below: etPhone fills mEtPhoneNumber and
    // etSmsCode fills mEtCode.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhoneNumber'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", ClearEditText.class);
    target.mEt2Pwd = Utils.findRequiredViewAsType(source, R.id.et2Pwd, "field 'mEt2Pwd'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'mEtCode'", ClearEditText.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'mEtNickName'", ClearEditText.class);
    // Found as a View, cast to Button for mBtnGainCode, and the same object gets the listener; a
    // missing id or another widget type throws here.
    view = Utils.findRequiredView(source, R.id.btnGainCode, "field 'mBtnGainCode' and method 'onClick'");
    target.mBtnGainCode = Utils.castView(view, R.id.btnGainCode, "field 'mBtnGainCode'", Button.class);
    viewBtnGainCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views: the activity holds no field for them, so the private field is the
    // binding's only reference.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "method 'onClick'");
    viewBtnTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStartReg, "method 'onClick'");
    viewBtnStartReg = view;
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
    RegisterActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed, and both steps run through the local
    // target copy.
    target.mTvTitleText = null;
    target.mEtPhoneNumber = null;
    target.mEtPwd = null;
    target.mEt2Pwd = null;
    target.mEtCode = null;
    target.mEtNickName = null;
    target.mBtnGainCode = null;

    // Removing the listeners drops the views' references back to the target.
    viewBtnGainCode.setOnClickListener(null);
    viewBtnGainCode = null;
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
    viewBtnStartReg.setOnClickListener(null);
    viewBtnStartReg = null;
  }
}
