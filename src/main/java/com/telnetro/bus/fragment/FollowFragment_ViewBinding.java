/*
 * Attaches FollowFragment's views from the inflated layout to its fields and sends clicks on the
 * add row to FollowFragment.onClick. unbind reverses this by clearing every field and the click
 * listener. The constructor needs the inflated view, as ButterKnife.bind in onCreateView supplies.
 */
package com.telnetro.bus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.SegmentControlView;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View llytAddAttentionView;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, so layout changes show up at bind time.
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mIvTitleBack = Utils.findRequiredViewAsType(source, R.id.btnTitleBack, "field 'mIvTitleBack'", ImageView.class);
    target.mLlytStationAttention = Utils.findRequiredViewAsType(source, R.id.llytStationAttention, "field 'mLlytStationAttention'", LinearLayout.class);
    target.mLlytTransferAttention = Utils.findRequiredViewAsType(source, R.id.llytTransferAttention, "field 'mLlytTransferAttention'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.llytAddAttention, "field 'mLlytAddAttention' and method 'onClick'");
    target.mLlytAddAttention = Utils.castView(view, R.id.llytAddAttention, "field 'mLlytAddAttention'", LinearLayout.class);
    llytAddAttentionView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap opens SearchActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAttentionlst = Utils.findRequiredViewAsType(source, R.id.lvAttention, "field 'mAttentionlst'", ListView.class);
    target.mTransferAttention = Utils.findRequiredViewAsType(source, R.id.lvTransferAttention, "field 'mTransferAttention'", ListView.class);
    target.mScView = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'mScView'", SegmentControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleText = null;
    target.mIvTitleBack = null;
    target.mLlytStationAttention = null;
    target.mLlytTransferAttention = null;
    target.mLlytAddAttention = null;
    target.mAttentionlst = null;
    target.mTransferAttention = null;
    target.mScView = null;

    // Removing the listener drops its reference to the fragment held through target.
    llytAddAttentionView.setOnClickListener(null);
    llytAddAttentionView = null;
  }
}
