/*
 * Copies the weather screen's views from the layout into WeatherActivity's fields and forwards
 * clicks on the title's back button to its onClick. unbind nulls those fields and detaches the
 * listener. The constructor needs the layout already set, and unbind may run only once.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

/**
 * Binds the weather views and the back button of WeatherActivity.
 */
public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  /**
   * Kept only so that unbind can remove the listener set here.
   */
  private View viewBtnTitleBack;

  @UiThread
  public WeatherActivity_ViewBinding(WeatherActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitle'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvWindHumidity = Utils.findRequiredViewAsType(source, R.id.tv_wind_humidity, "field 'mTvWindHumidity'", TextView.class);
    target.mTvTempreature = Utils.findRequiredViewAsType(source, R.id.tv_tempreature, "field 'mTvTempreature'", TextView.class);
    target.mTvWeatherForcast = Utils.findRequiredViewAsType(source, R.id.tv_weather_forcast, "field 'mTvWeatherForcast'", TextView.class);
    target.mLlWwWeather = Utils.findRequiredViewAsType(source, R.id.ll_ww_weather, "field 'mLlWwWeather'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "method 'onClick'");
    viewBtnTitleBack = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap runs onClick once.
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
    WeatherActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object is still
    // referenced.
    target.mTvTitle = null;
    target.mTvCity = null;
    target.mTvWeather = null;
    target.mTvWindHumidity = null;
    target.mTvTempreature = null;
    target.mTvWeatherForcast = null;
    target.mLlWwWeather = null;

    // Removing the listeners drops the views' references back to the target.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
  }
}
