/*
 * Wires a MeFragment to its inflated layout for ButterKnife. The constructor finds each required
 * view by id, assigns it to the matching field on the fragment, and attaches debouncing click
 * listeners to the clickable rows. Each listener forwards to MeFragment.onClick. The row views are
 * also kept in this object so that unbind, which must be called at most once, can detach those
 * listeners and null out every field it set.
 */
package com.telnetro.bus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private MeFragment target;

  /**
   * References to the clickable rows, kept only so unbind can remove their listeners after the
   * fragment's fields have been cleared.
   */
  private View viewRlSelectCity;
  private View viewRlCurrentVersion;
  private View viewRlToolSet;
  private View viewRlOfflineMap;
  private View viewRlMessageBook;
  private View viewRlComplaint;
  private View viewRlAboutUs;
  private View viewRlChangeLanguage;
  private View viewRlCallService;
  private View viewRlShare;
  private View viewRlUserCenter;

  /**
   * Must run on the UI thread with the inflated root as source. Any id that is missing or has the
   * wrong view type makes the lookup throw, naming the field in the message.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Plain text and image views need only a typed lookup, with no listener.
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mIvTitleBack = Utils.findRequiredViewAsType(source, R.id.btnTitleBack, "field 'mIvTitleBack'", ImageView.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    target.mTvChangeCity = Utils.findRequiredViewAsType(source, R.id.tvChangeCity, "field 'mTvChangeCity'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'mTvVersionName'", TextView.class);
    target.mTvToolSet = Utils.findRequiredViewAsType(source, R.id.tvToolSet, "field 'mTvToolSet'", TextView.class);
    target.mTvOfflineMap = Utils.findRequiredViewAsType(source, R.id.tvOfflineMap, "field 'mTvOfflineMap'", TextView.class);
    target.mTvComplaint = Utils.findRequiredViewAsType(source, R.id.tvComplaint, "field 'mTvComplaint'", TextView.class);
    target.mTvOpinion = Utils.findRequiredViewAsType(source, R.id.tvOpinion, "field 'mTvOpinion'", TextView.class);
    target.mTvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.tvChangeLanguage, "field 'mTvChangeLanguage'", TextView.class);
    target.mTvAboutus = Utils.findRequiredViewAsType(source, R.id.tvAboutus, "field 'mTvAboutus'", TextView.class);
    target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tvSet, "field 'mTvSet'", TextView.class);
    // Clickable rows are found once as a plain View, cast to the field type, stored for unbind,
    // and given a listener; the description mentions both the field and onClick so a failure names
    // both.
    view = Utils.findRequiredView(source, R.id.rlSelectCity, "field 'mRlSelectCity' and method 'onClick'");
    target.mRlSelectCity = Utils.castView(view, R.id.rlSelectCity, "field 'mRlSelectCity'", RelativeLayout.class);
    viewRlSelectCity = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open a screen
    // twice; doClick passes the row view itself, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCurrentVersion, "field 'mRlCurrentVersion' and method 'onClick'");
    target.mRlCurrentVersion = Utils.castView(view, R.id.rlCurrentVersion, "field 'mRlCurrentVersion'", RelativeLayout.class);
    viewRlCurrentVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCallService, "field 'mRlCallService' and method 'onClick'");
    target.mRlCallService = Utils.castView(view, R.id.rlCallService, "field 'mRlCallService'", RelativeLayout.class);
    viewRlCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This lookup sits among the row bindings; the order of independent lookups has no effect on
    // the result.
    target.mTvCallService = Utils.findRequiredViewAsType(source, R.id.tvCallService, "field 'mTvCallService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlToolSet, "field 'mRlToolSet' and method 'onClick'");
    target.mRlToolSet = Utils.castView(view, R.id.rlToolSet, "field 'mRlToolSet'", RelativeLayout.class);
    viewRlToolSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOfflineMap, "field 'mRlOfflineMap' and method 'onClick'");
    target.mRlOfflineMap = Utils.castView(view, R.id.rlOfflineMap, "field 'mRlOfflineMap'", RelativeLayout.class);
    viewRlOfflineMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMessageBook, "field 'mRlMessageBook' and method 'onClick'");
    target.mRlMessageBook = Utils.castView(view, R.id.rlMessageBook, "field 'mRlMessageBook'", RelativeLayout.class);
    viewRlMessageBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserCenter, "field 'mRlUserCenter' and method 'onClick'");
    target.mRlUserCenter = Utils.castView(view, R.id.rlUserCenter, "field 'mRlUserCenter'", RelativeLayout.class);
    viewRlUserCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlComplaint, "field 'mRlComplaint' and method 'onClick'");
    target.mRlComplaint = Utils.castView(view, R.id.rlComplaint, "field 'mRlComplaint'", RelativeLayout.class);
    viewRlComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'mRlAboutUs' and method 'onClick'");
    target.mRlAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'mRlAboutUs'", RelativeLayout.class);
    viewRlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangeLanguage, "field 'mRlChangeLanguage' and method 'onClick'");
    target.mRlChangeLanguage = Utils.castView(view, R.id.rlChangeLanguage, "field 'mRlChangeLanguage'", RelativeLayout.class);
    viewRlChangeLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = Utils.castView(view, R.id.rlShare, "field 'mRlShare'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the references to the fragment and its views, so they can be garbage-collected after
   * the view is destroyed; subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned on the fragment, so the fragment holds no views
    // after its view is gone.
    target.mTvTitleText = null;
    target.mIvTitleBack = null;
    target.mBtnTitleMore = null;
    target.mTvCity = null;
    target.mTvChangeCity = null;
    target.mTvVersion = null;
    target.mTvVersionName = null;
    target.mTvToolSet = null;
    target.mTvOfflineMap = null;
    target.mTvComplaint = null;
    target.mTvOpinion = null;
    target.mTvChangeLanguage = null;
    target.mTvAboutus = null;
    target.mTvSet = null;
    target.mRlSelectCity = null;
    target.mRlCurrentVersion = null;
    target.mRlCallService = null;
    target.mTvCallService = null;
    target.mRlToolSet = null;
    target.mRlOfflineMap = null;
    target.mRlMessageBook = null;
    target.mRlUserCenter = null;
    target.mRlComplaint = null;
    target.mRlAboutUs = null;
    target.mRlChangeLanguage = null;
    target.mRlShare = null;

    // Detaches each row's listener, which referenced the fragment, then drops the stored view.
    viewRlSelectCity.setOnClickListener(null);
    viewRlSelectCity = null;
    viewRlCurrentVersion.setOnClickListener(null);
    viewRlCurrentVersion = null;
    viewRlToolSet.setOnClickListener(null);
    viewRlToolSet = null;
    viewRlOfflineMap.setOnClickListener(null);
    viewRlOfflineMap = null;
    viewRlMessageBook.setOnClickListener(null);
    viewRlMessageBook = null;
    viewRlComplaint.setOnClickListener(null);
    viewRlComplaint = null;
    viewRlAboutUs.setOnClickListener(null);
    viewRlAboutUs = null;
    viewRlChangeLanguage.setOnClickListener(null);
    viewRlChangeLanguage = null;
    viewRlCallService.setOnClickListener(null);
    viewRlCallService = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
    viewRlUserCenter.setOnClickListener(null);
    viewRlUserCenter = null;
  }
}
