/*
 * Wires MenuActivity's layout to its fields when constructed and undoes this in unbind. The
 * constructor looks up every view in source and writes it into the activity's fields. For the
 * eleven menu rows it also keeps the view in a private field and attaches a debouncing listener
 * that forwards to target.onClick. unbind nulls the activity's fields and then detaches the
 * listeners through those private fields.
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
import com.telnetro.bus.widget.ImageCycleView;

/**
 * Binds the views and click handlers of MenuActivity. Every menu entry is both a field and a
 * click target routed to target.onClick.
 */
public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * Private copies of the clickable rows, kept so unbind can still detach their listeners after
   * the activity's own fields have been nulled.
   */
  private View viewLlTrafficCondition;
  private View viewLlRealBus;
  private View viewLlJourney;
  private View viewLlHotel;
  private View viewLlTicket;
  private View viewLlWwWeather;
  private View viewLlWwFood;
  private View viewLlWwPublic;
  private View viewLlPlane;
  private View viewLlTrain;
  private View viewLlQueryExpress;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view containing the menu layout. Each lookup throws if its id is missing,
   * naming the field or method in the message, so a layout change fails here and does not surface
   * later as a null field.
   */
  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitle'", TextView.class);
    // A clickable row is found once as a plain View, cast to LinearLayout for the field, and the
    // same object gets the listener; castView throws if the id names another widget type.
    view = Utils.findRequiredView(source, R.id.ll_traffic_condition, "field 'mLlTraffic' and method 'onClick'");
    target.mLlTraffic = Utils.castView(view, R.id.ll_traffic_condition, "field 'mLlTraffic'", LinearLayout.class);
    viewLlTrafficCondition = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending on the main thread, so a double tap opens one screen. Each listener captures the
    // final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining rows repeat the same find, cast, store and listen steps, each under its own
    // id.
    view = Utils.findRequiredView(source, R.id.ll_real_bus, "field 'mLlRealBus' and method 'onClick'");
    target.mLlRealBus = Utils.castView(view, R.id.ll_real_bus, "field 'mLlRealBus'", LinearLayout.class);
    viewLlRealBus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_journey, "field 'mLlJourney' and method 'onClick'");
    target.mLlJourney = Utils.castView(view, R.id.ll_journey, "field 'mLlJourney'", LinearLayout.class);
    viewLlJourney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotel, "field 'mLlHotel' and method 'onClick'");
    target.mLlHotel = Utils.castView(view, R.id.ll_hotel, "field 'mLlHotel'", LinearLayout.class);
    viewLlHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ticket, "field 'mLlTicket' and method 'onClick'");
    target.mLlTicket = Utils.castView(view, R.id.ll_ticket, "field 'mLlTicket'", LinearLayout.class);
    viewLlTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ww_weather, "field 'mLlWwWeather' and method 'onClick'");
    target.mLlWwWeather = Utils.castView(view, R.id.ll_ww_weather, "field 'mLlWwWeather'", LinearLayout.class);
    viewLlWwWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ww_food, "field 'mLlWwFood' and method 'onClick'");
    target.mLlWwFood = Utils.castView(view, R.id.ll_ww_food, "field 'mLlWwFood'", LinearLayout.class);
    viewLlWwFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ww_public, "field 'mLlWwPublic' and method 'onClick'");
    target.mLlWwPublic = Utils.castView(view, R.id.ll_ww_public, "field 'mLlWwPublic'", LinearLayout.class);
    viewLlWwPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plane, "field 'mLlPlane' and method 'onClick'");
    target.mLlPlane = Utils.castView(view, R.id.ll_plane, "field 'mLlPlane'", LinearLayout.class);
    viewLlPlane = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_train, "field 'mLlTrain' and method 'onClick'");
    target.mLlTrain = Utils.castView(view, R.id.ll_train, "field 'mLlTrain'", LinearLayout.class);
    viewLlTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_express, "field 'mLlQueryExpress' and method 'onClick'");
    target.mLlQueryExpress = Utils.castView(view, R.id.ll_query_express, "field 'mLlQueryExpress'", LinearLayout.class);
    viewLlQueryExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound as fields with no listener, so unbind only nulls them.
    target.mTvWeatherForcast = Utils.findRequiredViewAsType(source, R.id.tv_weather_forcast, "field 'mTvWeatherForcast'", TextView.class);
    target.mTvWindHumidity = Utils.findRequiredViewAsType(source, R.id.tv_wind_humidity, "field 'mTvWindHumidity'", TextView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvTempreature = Utils.findRequiredViewAsType(source, R.id.tv_tempreature, "field 'mTvTempreature'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvBus = Utils.findRequiredViewAsType(source, R.id.tv_bus, "field 'mTvBus'", TextView.class);
    target.mTvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCar'", TextView.class);
    target.mTvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'mTvHotel'", TextView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTvTicket'", TextView.class);
    target.mTvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'mTvTrain'", TextView.class);
    target.mTvPlane = Utils.findRequiredViewAsType(source, R.id.tv_plane, "field 'mTvPlane'", TextView.class);
    target.mTvWwJourney = Utils.findRequiredViewAsType(source, R.id.tv_ww_journey, "field 'mTvWwJourney'", TextView.class);
    target.mTvJourney = Utils.findRequiredViewAsType(source, R.id.tv_journey, "field 'mTvJourney'", TextView.class);
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'mTvExpress'", TextView.class);
    target.mTvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'mTvTraffic'", TextView.class);
    // ImageCycleView is the app's own widget, and the type check fails if the id points at any
    // other class.
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.imageCycleView, "field 'mImageCycleView'", ImageCycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after this.target is
    // cleared.
    MenuActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the activity from holding views after unbinding; code that reads them
    // afterward gets null.
    target.mTvTitle = null;
    target.mLlTraffic = null;
    target.mLlRealBus = null;
    target.mLlJourney = null;
    target.mLlHotel = null;
    target.mLlTicket = null;
    target.mLlWwWeather = null;
    target.mLlWwFood = null;
    target.mLlWwPublic = null;
    target.mLlPlane = null;
    target.mLlTrain = null;
    target.mLlQueryExpress = null;
    target.mTvWeatherForcast = null;
    target.mTvWindHumidity = null;
    target.mTvWeather = null;
    target.mTvTempreature = null;
    target.mTvCity = null;
    target.mTvBus = null;
    target.mTvCar = null;
    target.mTvHotel = null;
    target.mTvVideo = null;
    target.mTvTicket = null;
    target.mTvTrain = null;
    target.mTvPlane = null;
    target.mTvWwJourney = null;
    target.mTvJourney = null;
    target.mTvExpress = null;
    target.mTvTraffic = null;
    target.mImageCycleView = null;

    // Removing the listeners drops the views' references back to the target.
    viewLlTrafficCondition.setOnClickListener(null);
    // The private field is nulled after its listener is removed, so this binding no longer holds
    // the view.
    viewLlTrafficCondition = null;
    viewLlRealBus.setOnClickListener(null);
    viewLlRealBus = null;
    viewLlJourney.setOnClickListener(null);
    viewLlJourney = null;
    viewLlHotel.setOnClickListener(null);
    viewLlHotel = null;
    viewLlTicket.setOnClickListener(null);
    viewLlTicket = null;
    viewLlWwWeather.setOnClickListener(null);
    viewLlWwWeather = null;
    viewLlWwFood.setOnClickListener(null);
    viewLlWwFood = null;
    viewLlWwPublic.setOnClickListener(null);
    viewLlWwPublic = null;
    viewLlPlane.setOnClickListener(null);
    viewLlPlane = null;
    viewLlTrain.setOnClickListener(null);
    viewLlTrain = null;
    viewLlQueryExpress.setOnClickListener(null);
    // After the last row, the binding references neither the activity nor any view.
    viewLlQueryExpress = null;
  }
}
