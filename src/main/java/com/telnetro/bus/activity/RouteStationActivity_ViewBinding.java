/*
 * Binds the views of a RouteStationActivity layout to the activity's fields and clears them again.
 * Unlike the search binding, it attaches no listeners, so it keeps no View fields of its own, and
 * unbind only nulls the activity's fields. Every lookup is required. A missing id or a view of the
 * wrong type throws during construction, and the fields bound before that point stay set.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.ImageCycleView;

public class RouteStationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private RouteStationActivity target;

  @UiThread
  public RouteStationActivity_ViewBinding(RouteStationActivity target) {
    // The search starts at the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteStationActivity_ViewBinding(RouteStationActivity target, View source) {
    this.target = target;

    target.mBtnTitleBack = Utils.findRequiredViewAsType(source, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mLlytShowTitleMore = Utils.findRequiredViewAsType(source, R.id.llShowTitleMore, "field 'mLlytShowTitleMore'", LinearLayout.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    // The field named mIvRouteDirection is bound to ivRouteDirection and cast to ImageView, so the
    // field must be declared as an ImageView or supertype.
    target.mIvRouteDirection = Utils.findRequiredViewAsType(source, R.id.ivRouteDirection, "field 'mIvRouteDirection'", ImageView.class);
    target.mTvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'mTvRoute'", TextView.class);
    target.mTvFares = Utils.findRequiredViewAsType(source, R.id.tvFares, "field 'mTvFares'", TextView.class);
    target.mTvBeginEndTime = Utils.findRequiredViewAsType(source, R.id.tvBeginEndTime, "field 'mTvBeginEndTime'", TextView.class);
    target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id.tvPlanTime, "field 'mTvPlanTime'", TextView.class);
    target.mTvRemindTips = Utils.findRequiredViewAsType(source, R.id.tvRemindTips, "field 'mTvRemindTips'", TextView.class);
    target.mIvUnderLine = Utils.findRequiredViewAsType(source, R.id.ivUnderLine, "field 'mIvUnderLine'", ImageView.class);
    target.mLlytAlertSetting = Utils.findRequiredViewAsType(source, R.id.llytAlertSetting, "field 'mLlytAlertSetting'", LinearLayout.class);
    target.mLvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'mLvStation'", ListView.class);
    // The ad slot is cast to the app's ImageCycleView, so the layout element with this id must be
    // that widget or a subclass of it.
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'mIvAd'", ImageCycleView.class);
    target.mLlytAd = Utils.findRequiredViewAsType(source, R.id.llAd, "field 'mLlytAd'", LinearLayout.class);
    target.mLlPrompt = Utils.findRequiredViewAsType(source, R.id.llPrompt, "field 'mLlPrompt'", LinearLayout.class);
    // findRequiredView returns a plain View, so this field takes the view with no type check.
    target.mPromptDiv = Utils.findRequiredView(source, R.id.promptDiv, "field 'mPromptDiv'");
    // The two prompt rows, suffixes 1 and 2, bind parallel sets of ids: a container plus a
    // station-count text and a time-and-mile text.
    target.mLlPrompt1 = Utils.findRequiredViewAsType(source, R.id.llPrompt1, "field 'mLlPrompt1'", LinearLayout.class);
    target.mTvPromptStationCount1 = Utils.findRequiredViewAsType(source, R.id.tvPromptStationCount1, "field 'mTvPromptStationCount1'", TextView.class);
    target.mTvPromptTimeAndMile1 = Utils.findRequiredViewAsType(source, R.id.tvPromptTimeAndMile1, "field 'mTvPromptTimeAndMile1'", TextView.class);
    target.mLlPrompt2 = Utils.findRequiredViewAsType(source, R.id.llPrompt2, "field 'mLlPrompt2'", LinearLayout.class);
    target.mTvPromptStationCount2 = Utils.findRequiredViewAsType(source, R.id.tvPromptStationCount2, "field 'mTvPromptStationCount2'", TextView.class);
    target.mTvPromptTimeAndMile2 = Utils.findRequiredViewAsType(source, R.id.tvPromptTimeAndMile2, "field 'mTvPromptTimeAndMile2'", TextView.class);
    target.mTvWaitingForDeparture = Utils.findRequiredViewAsType(source, R.id.tvWaitingForDeparture, "field 'mTvWaitingForDeparture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteStationActivity target = this.target;
    // Reading this.target and then nulling it means any later call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of its layout. Any field
    // assigned in the constructor but not cleared here keeps its view reachable from the activity
    // after unbind.
    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mLlytShowTitleMore = null;
    target.mTvTitleText = null;
    target.mIvRouteDirection = null;
    target.mTvRoute = null;
    target.mTvFares = null;
    target.mTvBeginEndTime = null;
    target.mTvPlanTime = null;
    target.mTvRemindTips = null;
    target.mIvUnderLine = null;
    target.mLlytAlertSetting = null;
    target.mLvStation = null;
    target.mIvAd = null;
    target.mLlytAd = null;
    target.mLlPrompt = null;
    target.mPromptDiv = null;
    target.mLlPrompt1 = null;
    target.mTvPromptStationCount1 = null;
    target.mTvPromptTimeAndMile1 = null;
    target.mLlPrompt2 = null;
    target.mTvPromptStationCount2 = null;
    target.mTvPromptTimeAndMile2 = null;
    target.mTvWaitingForDeparture = null;
  }
}
