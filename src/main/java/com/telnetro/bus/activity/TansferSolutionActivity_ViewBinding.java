/*
 * Connects the transfer-solution screen's layout to TansferSolutionActivity: nine views are found
 * by id, cast to their widget types and stored in the activity's fields. The back button, follow
 * button and reverse icon get debounced listeners that all call the activity's onClick(View).
 * unbind() clears those fields, detaches the three listeners and throws if called twice.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Keeps the target and the three clickable views so unbind() can undo the listeners after clearing
 * the activity's fields.
 */
public class TansferSolutionActivity_ViewBinding implements Unbinder {
  private TansferSolutionActivity target;

  private View btnTitleBackView;
  private View btnTitleMoreView;
  private View ivSolutionReverseView;

  @UiThread
  public TansferSolutionActivity_ViewBinding(TansferSolutionActivity target) {
    // Defaults the search root to the decor view, which only finds the views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TansferSolutionActivity_ViewBinding(final TansferSolutionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong widget type throws right here, naming the quoted field in the
    // message.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // Debounced forwarding to the one onClick, which dispatches on the view id; each id bound here
    // must have a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'");
    target.mBtnTitleMenu = Utils.castView(view, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnTitleMore, "field 'mBtnTitleMore' and method 'onClick'");
    target.mBtnTitleMore = Utils.castView(view, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    btnTitleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleText, "field 'mTvTitleText'");
    target.mTvTitleText = Utils.castView(view, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    // The container is bound without a listener; the activity only changes its visibility.
    view = Utils.findRequiredView(source, R.id.llShowTitleMore, "field 'mLlytShowTitleMore'");
    target.mLlytShowTitleMore = Utils.castView(view, R.id.llShowTitleMore, "field 'mLlytShowTitleMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTransferFrom, "field 'mTvTransferFrom'");
    target.mTvTransferFrom = Utils.castView(view, R.id.tvTransferFrom, "field 'mTvTransferFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTransferTo, "field 'mTvTransferTo'");
    target.mTvTransferTo = Utils.castView(view, R.id.tvTransferTo, "field 'mTvTransferTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lvSolution, "field 'mLvSolution'");
    target.mLvSolution = Utils.castView(view, R.id.lvSolution, "field 'mLvSolution'", ListView.class);
    // The reverse icon is the third click source; its tap leads to a new plan request, not an
    // immediate label swap.
    view = Utils.findRequiredView(source, R.id.ivSolutionReverse, "field 'mIvSolutionReverse' and method 'onClick'");
    target.mIvSolutionReverse = Utils.castView(view, R.id.ivSolutionReverse, "field 'mIvSolutionReverse'", ImageView.class);
    ivSolutionReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TansferSolutionActivity target = this.target;
    // A second unbind() hits this check because this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references so none are used after unbind().
    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mLlytShowTitleMore = null;
    target.mTvTransferFrom = null;
    target.mTvTransferTo = null;
    target.mLvSolution = null;
    target.mIvSolutionReverse = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    btnTitleMoreView.setOnClickListener(null);
    btnTitleMoreView = null;
    ivSolutionReverseView.setOnClickListener(null);
    ivSolutionReverseView = null;
  }
}
