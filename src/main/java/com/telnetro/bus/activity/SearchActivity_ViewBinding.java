package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Binds the views of SearchActivity; only the speak button is wired to target.onClick, the
 * other listeners are set in code.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SearchActivity target;

  private View viewIbSpeak;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type.
    target.mActvSearch = Utils.findRequiredViewAsType(source, R.id.actvSearch, "field 'mActvSearch'", AutoCompleteTextView.class);
    // ibSpeak is both a field and a click target, so it is looked up once and cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.ibSpeak, "field 'mIbSpeak' and method 'onClick'");
    target.mIbSpeak = Utils.castView(view, R.id.ibSpeak, "field 'mIbSpeak'", ImageButton.class);
    viewIbSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only. A listener the activity sets on them is not removed by
    // unbind.
    target.mIbSearch = Utils.findRequiredViewAsType(source, R.id.ibSearch, "field 'mIbSearch'", ImageButton.class);
    target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.lvSearch, "field 'mLvSearch'", ListView.class);
    target.mLlytHistory = Utils.findRequiredViewAsType(source, R.id.llytHistory, "field 'mLlytHistory'", LinearLayout.class);
    target.mLlytStationHistory = Utils.findRequiredViewAsType(source, R.id.llytStationHistory, "field 'mLlytStationHistory'", LinearLayout.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'mLvHistory'", ListView.class);
    target.mIbDelHistory = Utils.findRequiredViewAsType(source, R.id.ibDelHistory, "field 'mIbDelHistory'", ImageButton.class);
    target.mIvSp = Utils.findRequiredViewAsType(source, R.id.ivSp, "field 'mIvSp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these fields after unbind.
    target.mActvSearch = null;
    target.mIbSpeak = null;
    target.mIbSearch = null;
    target.mLvSearch = null;
    target.mLlytHistory = null;
    target.mLlytStationHistory = null;
    target.mLvHistory = null;
    target.mIbDelHistory = null;
    target.mIvSp = null;

    // Removing the listeners drops the views' references back to the target.
    viewIbSpeak.setOnClickListener(null);
    viewIbSpeak = null;
  }
}
