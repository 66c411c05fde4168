/*
 * Looks up the activity's six views in a given root view and assigns them to its fields, then sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. unbind may run only once: a second call throws IllegalStateException because
 * target has already been cleared.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

public class SetChangeCityActivity_ViewBinding implements Unbinder {
  private SetChangeCityActivity target;

  @UiThread
  public SetChangeCityActivity_ViewBinding(SetChangeCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetChangeCityActivity_ViewBinding(SetChangeCityActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six ids.
    target.mBtnTitleBack = Utils.findRequiredViewAsType(source, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'mLvCity'", ListView.class);
    target.mBtnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'mBtnChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetChangeCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mLvCity = null;
    target.mBtnChange = null;
  }
}
