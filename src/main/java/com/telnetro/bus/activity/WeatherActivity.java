/*
 * Finds the device's city and shows its live weather and a multi-day forecast from two
 * asynchronous AMap weather searches. onResume starts location and shows a loading dialog,
 * onLocationGet starts both searches for the located city, and each search callback dismisses the
 * dialog and fills its own text views. Location is stopped in onDestroy. The query and search
 * fields are shared by both searches and hold only the latest one.
 */
package com.telnetro.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.PositionEntity;
import com.telnetro.bus.location.LocationTask;
import com.telnetro.bus.task.OnLocationGetListener;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.dialog.LoadDialog;

import java.util.List;

public class WeatherActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener, OnLocationGetListener {


	@BindView(R.id.tvTitleText)
	TextView mTvTitle;

	@BindView(R.id.tv_city)
	TextView mTvCity;
	@BindView(R.id.tv_weather)
	TextView mTvWeather;
	@BindView(R.id.tv_wind_humidity)
	TextView mTvWindHumidity;
	@BindView(R.id.tv_tempreature)
	TextView mTvTempreature;
	@BindView(R.id.tv_weather_forcast)
	TextView mTvWeatherForcast;
	@BindView(R.id.ll_ww_weather)
	LinearLayout mLlWwWeather;

	private WeatherSearchQuery mWeatherQuery;
	/**
	 * 天气查询
	 */
	private WeatherSearch mWeathersearch;

	private LocationTask mLocationTask;

	private LocalWeatherForecast weatherforecast;
	private List<LocalDayWeatherForecast> forecastlist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		ButterKnife.bind(this);
		mTvTitle.setText(getString(R.string.traffic_indicator));

		// LocationTask is a shared instance; this activity becomes its listener here, and locating
		// runs from onResume until onDestroy.
		mLocationTask = LocationTask.getInstance(this);
		mLocationTask.setOnLocationGetListener(this);
	}

	/**
	 * 实时天气查询
	 */
	private void queryWeatherLive(String city) {
		// A new WeatherSearch is made per call, so the live and forecast searches run side by
		// side; the forecast query overwrites these fields right after.
		mWeatherQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
		mWeathersearch = new WeatherSearch(this);
		mWeathersearch.setOnWeatherSearchListener(this);
		mWeathersearch.setQuery(mWeatherQuery);
		mWeathersearch.searchWeatherAsyn();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLocationTask.startLocate();
		// Shown on every resume and dismissed by whichever weather callback runs first.
		LoadDialog.show(this, getString(R.string.please_wait));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationTask.stopLocate();
	}

	/**
	 * 天气预报查询
	 */

	private void queryWeatherForcast(String city) {
		mWeatherQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
		mWeathersearch = new WeatherSearch(this);
		mWeathersearch.setOnWeatherSearchListener(this);
		mWeathersearch.setQuery(mWeatherQuery);
		mWeathersearch.searchWeatherAsyn();
	}

	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int i) {
		LoadDialog.dismiss(this);
		// Any non-success code only dismisses the dialog and leaves the views unchanged.
		if (i == AMapException.CODE_AMAP_SUCCESS) {
			if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
				LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();

				mTvCity.setText(weatherlive.getCity());
				mTvTempreature.setText(String.format("%s°", weatherlive.getTemperature()));
				// Joins the weather, wind direction and wind force, then humidity; %% prints a
				// literal percent sign.
				mTvWindHumidity.setText(String.format("%s %s风%s级 湿度%s%%", weatherlive.getWeather(), weatherlive.getWindDirection(),
						weatherlive.getWindPower(), weatherlive.getHumidity()));

			} else {
				Utils.show(this, "无结果");
			}
		}
	}

	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int i) {
		LoadDialog.dismiss(this);
		if (i == AMapException.CODE_AMAP_SUCCESS) {
			if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null
					&& weatherForecastResult.getForecastResult().getWeatherForecast() != null
					&& weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {
				weatherforecast = weatherForecastResult.getForecastResult();
				forecastlist = weatherforecast.getWeatherForecast();
				fillforecast();
			} else {
				Utils.show(this, "无结果");
			}
		}
	}

	private void fillforecast() {
		try {
			String forecast = "";
			for (int i = 0; i < forecastlist.size(); i++) {
				LocalDayWeatherForecast localdayweatherforecast = forecastlist.get(i);
				String week = null;
				// getWeek is parsed as a number from 1 to 7 for Monday to Sunday. Other numbers
				// leave week null, which prints as "null", and non-numeric text throws into the
				// catch below.
				switch (Integer.valueOf(localdayweatherforecast.getWeek())) {
					case 1:
						week = "周一";
						break;
					case 2:
						week = "周二";
						break;
					case 3:
						week = "周三";
						break;
					case 4:
						week = "周四";
						break;
					case 5:
						week = "周五";
						break;
					case 6:
						week = "周六";
						break;
					case 7:
						week = "周日";
						break;
				}
				// Day temperature is left-aligned and night right-aligned to width 3, so "25°" and
				// "18°" give "25°/18°" while "5°" and "5°" give "5° / 5°".
				String temp = String.format("%-3s/%3s", localdayweatherforecast.getDayTemp() + "°", localdayweatherforecast.getNightTemp() + "°");
				String date = localdayweatherforecast.getDate();
				date = Utils.formatDate(date);
				// Each day starts and ends with a newline, so days are separated by a blank line.
				forecast += String.format("\n%s       %s       %s\n", date, week, temp);
			}
			mTvWeatherForcast.setText(forecast);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLocationGet(PositionEntity entity) {
		// Both searches use the same located city and are started without waiting for each other.
		queryWeatherLive(entity.city);
		queryWeatherForcast(entity.city);
	}


	@OnClick({R.id.btnTitleBack})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTitleBack:
				finish();
				break;
		}

	}
}
