package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.ClearEditText;

/**
 * Binds the views and click handlers of LoginActivity. All four clickable views route to
 * target.onClick, which switches on the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private LoginActivity target;

  private View viewBtnTitleBack;
  private View viewBtnLogin;
  private View viewTvRegister;
  // Holds the forgot-password view (see the constructor).
  private View viewLlytForgetPwd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Fields are written straight into the target, so they must not be private in LoginActivity.
    View view;
    // Each lookup throws if the id is absent or the view is of another type; the quoted string
    // names the member in that error.
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "method 'onClick'");
    viewBtnTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener calls the same target.onClick; only the view passed in tells which one was
    // tapped.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClick'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // activity_login's forgot-password view is bound for its click only; onClick has no case
    // for it.
    view = Utils.findRequiredView(source, R.id.llytForgetPwd, "method 'onClick'");
    viewLlytForgetPwd = view;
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
    LoginActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; the activity must not use them after
    // unbind.
    target.mTvTitleText = null;
    target.mEtPhoneNumber = null;
    target.mEtPwd = null;

    // Removing the listeners drops the views' references back to the target.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewLlytForgetPwd.setOnClickListener(null);
    viewLlytForgetPwd = null;
  }
}
