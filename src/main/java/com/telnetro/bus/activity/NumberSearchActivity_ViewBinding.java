/*
 * Connects NumberSearchActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's field, and gives three buttons listeners that forward to the
 * activity's onClick. unbind undoes all of this once, and a second call throws.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Binds the views and click handlers of NumberSearchActivity. Each clicked view is also kept in
 * its own field so unbind can remove its listener.
 */
public class NumberSearchActivity_ViewBinding implements Unbinder {
  private NumberSearchActivity target;

  private View btnTitleBackView;

  private View btnNumberSearchView;

  private View btnSpeakView;

  @UiThread
  public NumberSearchActivity_ViewBinding(NumberSearchActivity target) {
    // With only the activity given, views are searched from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberSearchActivity_ViewBinding(final NumberSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here, with a message naming the field and method that need it.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // The debouncing listener drops further clicks until the main thread has moved past the first
    // one, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvNumberSearchPrompt = Utils.findRequiredViewAsType(source, R.id.tvNumberSearchPrompt, "field 'mTvNumberSearchPrompt'", TextView.class);
    target.mActvBusNumber = Utils.findRequiredViewAsType(source, R.id.actvBusNumber, "field 'mActvBusNumber'", AutoCompleteTextView.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'mLvHistory'", ListView.class);
    target.mIbDelHistory = Utils.findRequiredViewAsType(source, R.id.ibDelHistory, "field 'mIbDelHistory'", ImageButton.class);
    // btnSpeak has no field in the activity; only its listener is bound, and the view is kept so
    // unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.btnSpeak, "method 'onClick'");
    btnSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNumberSearch, "method 'onClick'");
    btnNumberSearchView = view;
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
    NumberSearchActivity target = this.target;
    // Guards against a second unbind, since target and the view fields are already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvNumberSearchPrompt = null;
    target.mActvBusNumber = null;
    target.mTvTitleText = null;
    target.mLvHistory = null;
    target.mIbDelHistory = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    btnSpeakView.setOnClickListener(null);
    btnSpeakView = null;
    btnNumberSearchView.setOnClickListener(null);
    btnNumberSearchView = null;
  }
}
