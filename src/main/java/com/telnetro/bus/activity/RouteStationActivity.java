/*
 * Shows the stops of one bus route, marks where buses are along it, and tells the rider how far
 * the nearest buses are from a chosen stop, with optional sound or vibration reminders. The route
 * and its stop list come from the shared AppBundle state, and mStationList is the same list the
 * StationAdapter draws. Requests through mTcpRequestTask are answered as action strings passed to
 * onReceive, which copy fresh data into that list and redraw. A Timer started in onResume and
 * cancelled in onPause asks for bus positions every ten seconds. The title button records the
 * route as followed in the local history table, and a popup edits the reminder settings, which are
 * kept in preferences.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.bus.R;
import com.telnetro.bus.adapter.StationAdapter;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.ADInfo;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Bus;
import com.telnetro.bus.bean.BusPosition;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Position;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.task.HttpRequestTask;
import com.telnetro.bus.utils.JsonUtil;
import com.telnetro.bus.utils.PreferenceUtil;
import com.telnetro.bus.utils.UiUtils;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.BadgeView;
import com.telnetro.bus.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 线路站点列表
 */
public class RouteStationActivity  extends BaseActivity {
	/**
	 * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
	 * before that call.
	 */
	@BindView(R.id.btnTitleBack) ImageButton mBtnTitleBack;
	@BindView(R.id.tvTitleText) TextView mTvTitleText;
	@BindView(R.id.btnTitleMore) ImageButton mBtnTitleMore;
	@BindView(R.id.btnTitleMenu) ImageButton mBtnTitleMenu;
	@BindView(R.id.llShowTitleMore) LinearLayout mLlytShowTitleMore;

	@BindView(R.id.tvRoute) TextView mTvRoute;
	@BindView(R.id.ivRouteDirection) ImageView mIvRouteDirection;
	@BindView(R.id.tvBeginEndTime) TextView mTvBeginEndTime;
	@BindView(R.id.tvFares)	TextView mTvFares;

	/**
	 * Prompt area: the waiting-for-departure text, or one or two rows that each describe a bus
	 * heading to the selected stop.
	 */
	@BindView(R.id.llPrompt) LinearLayout mLlPrompt;
	@BindView(R.id.tvWaitingForDeparture) TextView mTvWaitingForDeparture;
	@BindView(R.id.llPrompt1) LinearLayout mLlPrompt1;
	@BindView(R.id.tvPromptStationCount1) TextView mTvPromptStationCount1;
	@BindView(R.id.tvPromptTimeAndMile1) TextView mTvPromptTimeAndMile1;
	@BindView(R.id.promptDiv) View mPromptDiv;
	@BindView(R.id.llPrompt2) LinearLayout mLlPrompt2;
	@BindView(R.id.tvPromptStationCount2) TextView mTvPromptStationCount2;
	@BindView(R.id.tvPromptTimeAndMile2) TextView mTvPromptTimeAndMile2;

	@BindView(R.id.lvStation) ListView mLvStation;
	@BindView(R.id.llytAlertSetting) LinearLayout mLlytAlertSetting;
	@BindView(R.id.tvRemindTips) TextView mTvRemindTips;
	@BindView(R.id.tvPlanTime) TextView mTvPlanTime;
	@BindView(R.id.ivAd) ImageCycleView mIvAd;
	@BindView(R.id.ivUnderLine) ImageView mIvUnderLine;
	@BindView(R.id.llAd) LinearLayout mLlytAd;
	private String mCurrentCity;
	private boolean mIsShowAd;
	private BadgeView mBadge;
	/**
	 * Replaced in onCreate by AppBundle.getCurrentRoute(), changed in place by lineReverse, and
	 * replaced by the matching list entry when action tcp0x53 arrives.
	 */
	private Route mRoute = new Route();
	private List<Route> mRouteList;
	private StationAdapter mAdapter;
    /**
     * The adapter holds this same instance. Refreshes therefore clear and refill it, or edit each
     * Station's at and to counts in place, and then notify the adapter; assigning a new list would
     * cut the adapter off.
     */
    private List<Station> mStationList = new ArrayList<Station>();
	/**
	 * Set by startTimer and cancelled and set back to null by stopTimer; null means no polling is
	 * running.
	 */
	private Timer mTimer;
	/**
	 * Mirrors whether a type 6 history row exists for this route id and direction; it drives the
	 * follow icon and which branch onClick takes.
	 */
	private boolean mRouteFollow = false;
	/**
	 * Taken from the intent. When it is non-empty the direction arrow is hidden, and it is passed
	 * along with every bus position request.
	 */
	private String busNumber;
	/**
	 * Direction flag that lineReverse flips between 0 and 1 before writing it back into mRoute.
	 */
	private byte mUpAndDown;
	/**
	 * Built once on the first showPopuWindow call and reused after that; its views are cached in
	 * the fields below.
	 */
	private PopupWindow mPopuWindow;

	private RadioGroup rbAlert;
	/**
	 * Holds the view id of the checked radio button, such as R.id.rbAlertSound, not an ordinal.
	 * Every switch on it compares against those ids, and it is saved under "remindType".
	 */
	private int mRemindType;
	/**
	 * How many stops before the selected stop a station reminder may fire; the picker limits it to
	 * 1 through 9.
	 */
	private int mRemindStation;
	/**
	 * Distance in kilometres kept as text of the form "X.Y". calTimeAndMile parses it with
	 * Double.valueOf and showPopuWindow splits it at the dot.
	 */
	private String mRemindDistance;
	private NumberPicker npStation;
	private NumberPicker npDistanceReal;
	private NumberPicker npDistanceImaginary;
	/**
	 * Station and distance reminder switches. The popup checkboxes copy into these only when the
	 * confirm button is pressed.
	 */
	private boolean mCbStation;
	private boolean mCbDistance;
	private CheckBox cbAlertStation;
	private CheckBox cbAlertDistance;
	private TextView tvAlertStation1;
	private TextView tvAlertStation2;
	private TextView tvAlertDistance1;
	private TextView tvAlertDistance2;
	private TextView tvAlertPoint;
	private TextView mTvTips;

	private View contentView;
	/**
	 * Row chosen by the caller through the "stationInt" extra; onCreate overwrites the initial 0,
	 * with -1 meaning no row was given.
	 */
	private int mPreselectedStation = 0;
	/**
	 * Endpoint for the route visit report, derived by appStatis from the city's stats URL.
	 */
	private String statsUrl;
	
	/**
	 * Binds views and reads the intent extras, then, only when a current route exists, loads
	 * stops, restores reminder settings, sets up the list, the follow icon and the visit report,
	 * and may show an ad strip. When AppBundle has no current route, everything after the alert
	 * row setup is skipped, including creating the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_station);
		ButterKnife.bind(this);
		mTvTitleText.setText(getResources().getString(R.string.route_station));
		Utils.setVisible(mLlytShowTitleMore);
		Intent intent = getIntent();
		// -1 when the caller gave no stop; any other value is used as a list row index below.
		mPreselectedStation = intent.getIntExtra("stationInt", -1);
		
		busNumber = getIntent().getStringExtra("busNumber");
		if(busNumber != null && !busNumber.isEmpty()) {
			UiUtils.setInvisible(mIvRouteDirection);
		}
		// The alert row stays hidden until a stop is selected, either by a tap or by the
		// preselected row.
		UiUtils.setGone(mLlytAlertSetting, mIvUnderLine);
		
		mLlytAlertSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopuWindow(v);
			}
		});
		
		mRoute = AppBundle.getCurrentRoute();
		if(mRoute != null) {
			String mSStation = "";
			String mEStation = "";
			if(!TextUtils.isEmpty(mRoute.getStartStation())) {
				mSStation = mRoute.getStartStation().toString();
			}
			if(!TextUtils.isEmpty(mRoute.getEndStation())){
				mEStation = mRoute.getEndStation().toString();
			}
			
			// When the start and end names match, which includes both being empty, the direction
			// switch is hidden.
			if(mSStation.equals(mEStation)) {
				UiUtils.setInvisible(mIvRouteDirection);
			}
			
			// From the query screen the stops are fetched over the network, so the list stays
			// empty until onReceive handles tcp0x01; otherwise the stops already in AppBundle are
			// copied in.
			boolean fromQueryFragment = intent.getBooleanExtra("fromQueryFragment", false);
			if(fromQueryFragment){
				mTcpRequestTask.tcpRequestRouteStation(mRoute);//通过网络请求进行线路站点的更新
			}else{
				mStationList.addAll(AppBundle.getLstStation());
			}
			mUpAndDown = (byte)mRoute.getUpAndDown();
			// Defaults when nothing is saved: sound alert, a window of 1 stop, 1.0 km, station
			// reminder on, distance reminder off.
			mRemindType = PreferenceUtil.getInt("remindType", R.id.rbAlertSound);
			mRemindStation = PreferenceUtil.getInt("remindStation", 1);
			mRemindDistance = PreferenceUtil.getString("remindDistance", "1.0");
			mCbStation = PreferenceUtil.getBoolean("cbStation", true);
			mCbDistance = PreferenceUtil.getBoolean("cbDistance", false);
			mAdapter = new StationAdapter(mStationList,this);
			mLvStation.setAdapter(mAdapter);
			mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// The adapter keeps the selected row. notifyDataSetInvalidated makes every row
					// redraw its highlight, then the prompt and the reminder summary are rebuilt
					// for the new stop.
					mAdapter.setSelectedPosition(arg2);
					mAdapter.notifyDataSetInvalidated();
					updatePrompt();
					updateTvRemid();
					UiUtils.setVisible(mLlytAlertSetting, mIvUnderLine);
				}
			});
			
			// Same steps as a tap except updatePrompt, so the arrival prompt for this row first
			// appears when a tcp0x54 action arrives.
			if(mPreselectedStation != -1){
				mAdapter.setSelectedPosition(mPreselectedStation);
				mAdapter.notifyDataSetInvalidated();
				updateTvRemid();
				// Scrolls the list so the preselected row is on screen.
				mLvStation.setSelection(mPreselectedStation);
				mLvStation.setSelected(true);
				UiUtils.setVisible(mLlytAlertSetting, mIvUnderLine);
			}
			displayRoute();
			mRouteFollow = routeIsFollow();
			if(mRouteFollow){
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
			}else{
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);
			}
			
			appStatis();
			// The city display name; the ad strip below depends on it.
			mCurrentCity = AppBundle.getCurrentCityInfo().getName();
			
			mIsShowAd = AppBundle.isShowAd();
			// The ad strip is used only for this one city name and only while the global ad flag
			// is set.
			if(mCurrentCity.equals("惠州公交") && mIsShowAd) {
				City city = AppBundle.getCurrentCityInfo();
				String logoUrl = city.getLogoUrl();
				// Falls back to the product-wide logo URL when the city value is null, empty or
				// shorter than 6 characters.
				if(logoUrl == null || logoUrl.isEmpty() || logoUrl.length() < 6) {
					logoUrl = AppBundle.getProductLogoUrl();
				}
				
				if(logoUrl != null && !logoUrl.isEmpty() && logoUrl.length() >= 6) {
		    		// The value is a ';'-separated list, and only entries from index 5 on become
		    		// ad images, which is why at least 6 entries are required. For example, 8
		    		// entries give 3 images, from entries 5, 6 and 7.
		    		String[] imageUrls = logoUrl.split(";");
		    		if(imageUrls.length >= 6) {
		    			ArrayList<ADInfo> infos = new ArrayList<ADInfo>();

		    			if(imageUrls != null && imageUrls.length > 5) {
		    				for(int i = 5; i < imageUrls.length; i++) {
								ADInfo info = new ADInfo();
								info.setUrl(imageUrls[i]);
								infos.add(info);
							}
		    			}

						mIvAd.setImageResources(infos, mAdCycleViewListener);
						Utils.setVisible(mLlytAd);

						// The close badge sits on the cycle view. Tapping it hides both and clears
						// the global flag, so later checks of AppBundle.isShowAd return false.
						mBadge = new BadgeView(this, mIvAd);
						mBadge.setBackgroundResource(R.mipmap.iv_close_ad);
						mBadge.show();

						mBadge.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Utils.setGone(mIvAd, mBadge);
								AppBundle.setShowAd(false);
							}
						});
		    		}
		    	}
			}
		}
	}
	
	/**
	 * Sends one route visit report as JSON holding device, city, app and route details plus a UTC
	 * time. The post goes through HttpRequestTask with what code 6, so mHandler receives the
	 * reply. Nothing is sent when there is no city or its stats URL is empty.
	 */
	private void appStatis(){
		City city = AppBundle.getCurrentCityInfo();
		if(city == null || city.getAppStats().isEmpty()){
			return;
		}

		HashMap<String, Object> map = new HashMap<>();
		map.put("sig", "");
		map.put("os", "android " + android.os.Build.VERSION.RELEASE);
		map.put("brand", android.os.Build.MODEL);
		map.put("city", city.getName());
		map.put("maptype", "AMap");
		map.put("appname", "掌上出行");
		
		if(mRoute != null) {
			// The route name is shortened by processRouteName, so for example "12路(A→B)" is
			// reported as "12路".
			map.put("rname", processRouteName(mRoute.getLineName()));
			map.put("upDown", mRoute.getUpAndDown());
		}
		
		map.put("appversion", Utils.getAppVersionName(this));
		map.put("imei", Utils.getTelephonyManager(this).getDeviceId());
		map.put("time", Utils.getUTCTimeStr());
		String json = JsonUtil.toJson(map);

		// The visit endpoint is the stats URL with "appstats.aspx" replaced by "routevisit.aspx".
		// When the URL lacks that name, statsUrl keeps its earlier value, which is null on the
		// first call.
		String url = city.getAppStats();
		if(url.contains("appstats.aspx")){
			statsUrl = url.replace("appstats.aspx", "routevisit.aspx");
		}
		System.out.println(statsUrl);
		HttpRequestTask.getInstance().appStatis(mHandler, statsUrl, json, 6);
	}
	
	/**
	 * Shortens a line name: it trims it, drops everything from the first '(' and, except for the
	 * city named "利川公交", cuts just after '路', keeping one more character when the name contains A
	 * or B anywhere. For example, " 12路A(东站→西站)" becomes "12路A", and "8路(南站)" becomes "8路". It
	 * returns "" when there is no current city.
	 */
	protected String processRouteName(String routeName) {
		City city = AppBundle.getCurrentCityInfo();
		if(city == null) {
			return "";
		}
		
		routeName = routeName.trim();
		int index;
		
		index = routeName.indexOf('(');
		if(index != -1)
			routeName = routeName.substring(0, index);
				
		if(!city.getName().equals("利川公交")){
			index = routeName.indexOf('路');
			if(index != -1){
				if(routeName.contains("A") || routeName.contains("B")){
					index = index + 2;
					routeName = routeName.substring(0, index);
				}else{
					index = index + 1;
					routeName = routeName.substring(0, index);
				}
			}
		}
		
		return routeName;
	}

	/**
	 * Reads the shared line list into mRouteList and starts bus polling; startTimer does nothing
	 * while the stop list is empty.
	 */
	@Override
	protected void onResume() {
		mRouteList = AppBundle.getLstLine();
		/**
		 * 首页提交onResume时执行，获取所有线路
		 * 加开定时器，定期获取公交车的最新位置
		 */
		startTimer();
		
		super.onResume();
	}
	
	/**
	 * Stops polling and any reminder that is sounding, then writes mRouteList back to AppBundle
	 * before the base class pauses.
	 */
	@Override
	protected void onPause() {
		/**
		 * 取消定时器，停止该定时任务
		 * 停止报站提醒
		 */
		stopTimer();
        mAppContext.stopRemind();
        AppBundle.setLstLine(mRouteList);//保存线路
		super.onPause();
	}

	/**
	 * Handles results of earlier requests by action string: tcp0x01 brings stops, tcp0x04 a bus
	 * list, tcp0x54 a bus position set, and tcp0x53 a route list. Other actions are ignored.
	 */
	@Override
	public void onReceive(String action) {
		if(action.equals("com.telnetro.app.tcp0x01")){
			AppBundle.setCurrentRoute(mRoute);
			AppBundle.setNextBusStartTime("");
			// An empty or null stop list leaves the screen as it was, and the route is neither
			// requested nor shown.
			List<Station> lstStation = AppBundle.getLstStation();
			if(lstStation != null && lstStation.size() > 0){
				AppBundle.setLstStation(lstStation);
				mStationList.clear();
				mStationList.addAll(lstStation);
				mAdapter.notifyDataSetChanged();
				// In TCP mode the route details are requested first, and the display and timer
				// start only once tcp0x53 finds the matching route.
				if(AppBundle.isTcp()){
					mTcpRequestTask.tcpRequestRoute(mRoute.getLineName());//获取班车线路
				}else{
					AppBundle.setCurrentRoute(mRoute);
					displayRoute();
					startTimer();
				}
			}
		}else if(action.equals("com.telnetro.app.tcp0x04")){
			// The same bus list is read in two ways: TCP buses are matched by station index and
			// distance to the next stop, HTTP buses by stop number counted from the end.
			if(AppBundle.isTcp()){

				tcpFlushBus();
			}else{
				
				httpFlushBus();
			}
		}else if(action.equals("com.telnetro.app.tcp0x54")){
			 jsonBus();
			 updatePrompt();
		}else if(action.equals("com.telnetro.app.tcp0x53")){
			// Looks for the entry with the same direction, route id and line name, adopts that
			// instance as the current route, then redraws and starts polling. With no match
			// nothing changes.
			List<Route> lstRoute = AppBundle.getLstLine();
			for(int i = 0; i < lstRoute.size(); i++){
				if(lstRoute.get(i).getUpAndDown() == mRoute.getUpAndDown() 
						&& lstRoute.get(i).getRouteId().equals(mRoute.getRouteId())
						&& mRoute.getLineName().equals(lstRoute.get(i).getLineName())){
					mRoute = lstRoute.get(i);
					AppBundle.setCurrentRoute(mRoute);
					displayRoute();
					startTimer();
					return;
				}
			}
		}
	}
	
	/**
	 * Starts a Timer that asks for bus positions 1 ms after the call and then every 10000 ms. The
	 * task runs on the Timer's own thread, and it sends the stop count cast to byte, which carries
	 * counts up to 127 unchanged, together with the last stop's id.
	 */
	public void startTimer(){
		if(mStationList == null || mStationList.size() == 0){
			return;
		}
		mTimer = new Timer();
		TimerTask taskFlushBus = new TimerTask() {
			@Override
			public void run() {
				mTcpRequestTask.tcpRequestBusPosition(mRoute, (byte)mStationList.size(), busNumber, mStationList.get(mStationList.size() - 1).getStationId());
			}
		};
		mTimer.schedule(taskFlushBus, 1, 10000);
	}
	//设置车站下标
	private int setStationIndex(List<Station> stationList) {
		// The shared station index is used unless it is 0, in which case the size of the given
		// list is returned, for example 12 for a 12-stop list.
		int stationIndex = AppBundle.getStationIndex();
		if(stationIndex == 0 && mStationList != null){
			stationIndex = stationList.size();
		}
		return stationIndex;
	}
	
	/**
	 * Safe to call repeatedly; cancel stops future runs, and clearing the field marks polling as
	 * stopped.
	 */
	public void stopTimer(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	/**
	 * Rebuilds the per-stop bus counts from the shared BusPosition. getStaNO is a 1-based stop
	 * number. Among them, this method and updatePrompt read only that shared value, and the method
	 * also fires station reminders and shows the next trip time. Nothing happens when no
	 * BusPosition is stored.
	 */
	public void jsonBus() {
        BusPosition busPosition = AppBundle.getBusPosition();
        if(busPosition != null){

            for(Station iterStation : mStationList) {
                // Counts are reset first, so each refresh shows only the current set of buses.
                iterStation.setToCount(0);
                iterStation.setAtCount(0);
            }
            for(int i = 0; i < busPosition.getCarPoses().size(); i++){
                Position bus = busPosition.getCarPoses().get(i);
                int  busStationIndex = bus.getStaNO();

                // inOut 0 means the bus is at the stop, so stop number n adds to row n-1. Any
                // other value marks it as heading for the next row, which is row n.
                if(bus.getInOut() == 0) {
                    mStationList.get(busStationIndex - 1).setAtCount(mStationList.get(busStationIndex - 1).getAtCount() + 1);
                } else {
                    // A bus leaving the last stop wraps to row 0; with 10 stops, stop number 10
                    // with inOut 1 adds to row 0.
                    if (busStationIndex == mStationList.size()) {
                        mStationList.get(0).setToCount(mStationList.get(0).getToCount() + 1);
                    } else {
                        mStationList.get(busStationIndex).setToCount(mStationList.get(busStationIndex).getToCount() + 1);
                    }
                }

                // Fires the reminder when the bus is at or before the selected station and no more
                // than mRemindStation stations short of it. For example, with row 7 (station
                // number 8) selected and mRemindStation 2, reports at station numbers 6, 7 and 8
                // trigger it.
                if(mCbStation && bus.getStaNO() <= mAdapter.getSelectedPosition() + 1 && bus.getStaNO() + mRemindStation >= mAdapter.getSelectedPosition() + 1){
                    switch (mRemindType) {
                        case R.id.rbAlertSound:
                            mAppContext.startRemind(true, false);
                            break;
                        case R.id.rbAlertShake:
                            mAppContext.startRemind(false, true);
                            break;
                        case R.id.rbAlertBoth:
                            mAppContext.startRemind(true, true);
                            break;
                    }
                }
            }
            // An empty next-trip time hides the label; otherwise it reads "<next_trip>: <time>".
            if(busPosition.getNdTime().isEmpty()){
                mTvPlanTime.setVisibility(View.GONE);
            }else{
                mTvPlanTime.setVisibility(View.VISIBLE);
                mTvPlanTime.setText(getString(R.string.next_trip)+ ": " + busPosition.getNdTime());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

	/**
	 * Builds the arrival prompt for the selected row from the shared BusPosition. Buses before the
	 * selected stop qualify, and so does a bus at that stop with inOut 0. Buses past it, or
	 * leaving it, are dropped. The list is sorted by Position's own ordering and its first one or
	 * two entries are shown. It returns early when no row is selected or no BusPosition is stored.
	 */
	public void updatePrompt() {
        BusPosition busPosition = AppBundle.getBusPosition();
        if (busPosition != null) {
            int selectedPos = mAdapter.getSelectedPosition();
            if (selectedPos == -1) {
                return;
            }

            List<Position> lstBusPosition = new ArrayList<>();
            for (Position pos : busPosition.getCarPoses()) {
                if (selectedPos == -1 || pos.getStaNO() > (selectedPos + 1)) {
                    continue;
                } else if (pos.getStaNO() == (selectedPos + 1)) {
                    if (pos.getInOut() == 0) {
                        lstBusPosition.add(pos);
                    }
                } else {
                    lstBusPosition.add(pos);
                }
            }

            // Every prompt view is hidden first, then only those the case needs are shown again.
            UiUtils.setGone(mTvWaitingForDeparture, mLlPrompt, mLlPrompt1, mLlPrompt2, mPromptDiv);
            if (lstBusPosition.size() > 0) {
                String unit = getString(R.string.station);
                String distance = getString(R.string.distance);
                Collections.sort(lstBusPosition);
                if (lstBusPosition.size() == 1) {
                    UiUtils.setVisible(mLlPrompt, mLlPrompt1, mTvPromptStationCount1, mTvPromptTimeAndMile1);   //  显示第一辆车信息
                    // Stops to go is the selected stop number minus the bus stop number; with row
                    // 7 selected (stop 8) and the bus at stop 5, that is 3. A value of 0 reads as
                    // arrived and 1 as about to arrive, and neither shows time or distance.
                    int stations = (selectedPos + 1) - lstBusPosition.get(0).getStaNO();
                    if (stations == 0) {
                        mTvPromptStationCount1.setText(getString(R.string.has_arrive_station));
                        UiUtils.setGone(mTvPromptTimeAndMile1);   //  隐藏时间与里程
                    } else if (stations == 1) {
                        mTvPromptStationCount1.setText(getString(R.string.will_arrive_station));
                        UiUtils.setGone(mTvPromptTimeAndMile1);   //  隐藏时间与里程
                    } else {
                        mTvPromptStationCount1.setText(distance + " " + stations + unit);
                        String timeAndMile = calTimeAndMile(lstBusPosition, lstBusPosition.get(0).getStaNO(), selectedPos);
                        mTvPromptTimeAndMile1.setText(timeAndMile);
                    }
                } else {
                    UiUtils.setVisible(mLlPrompt, mLlPrompt1, mLlPrompt2, mPromptDiv, mTvPromptStationCount1,
                            mTvPromptTimeAndMile1, mTvPromptStationCount2, mTvPromptTimeAndMile2);
                    int stations = (selectedPos + 1) - lstBusPosition.get(0).getStaNO();
                    if (stations == 0) {
                        mTvPromptStationCount1.setText(getString(R.string.has_arrive_station));
                        UiUtils.setGone(mTvPromptTimeAndMile1);   //  隐藏时间与里程
                    } else if (stations == 1) {
                        mTvPromptStationCount1.setText(getString(R.string.will_arrive_station));
                        UiUtils.setGone(mTvPromptTimeAndMile1);   //  隐藏时间与里程
                    } else {
                        mTvPromptStationCount1.setText(distance + " " + stations + unit);
                        String timeAndMile = calTimeAndMile(lstBusPosition, lstBusPosition.get(0).getStaNO(), selectedPos);
                        mTvPromptTimeAndMile1.setText(timeAndMile);
                    }//第二辆车
                    // The second bus is worked out the same way into the second row.
                    stations = (selectedPos + 1) - lstBusPosition.get(1).getStaNO();
                    if (stations == 0) {
                        mTvPromptStationCount2.setText(getString(R.string.has_arrive_station));
                        UiUtils.setGone(mTvPromptTimeAndMile2);   //  隐藏时间与里程
                    } else if (stations == 1) {
                        mTvPromptStationCount2.setText(getString(R.string.will_arrive_station));
                        UiUtils.setGone(mTvPromptTimeAndMile2);   //  隐藏时间与里程
                    } else {
                        mTvPromptStationCount2.setText(distance + " " + stations + unit);
                        String timeAndMile = calTimeAndMile(lstBusPosition, lstBusPosition.get(1).getStaNO(), selectedPos);
                        mTvPromptTimeAndMile2.setText(timeAndMile);
                    }
                }
            } else { //无车发车
                // No qualifying bus, so only the waiting-for-departure text is shown.
                UiUtils.setVisible(mLlPrompt, mTvWaitingForDeparture);
            }
        }
    }

	/**
	 * Sums staHrt as seconds and staDis as metres over rows fromStationIndex to toStationIndex
	 * inclusive. Since the caller passes the bus's 1-based stop number as a row index, the sum
	 * starts at the row after the bus. For example, a bus at stop 5 with row 7 selected sums rows
	 * 5, 6 and 7. It can also start a distance reminder.
	 */
	public String calTimeAndMile(List<Position> lstBusPosition, int fromStationIndex, int toStationIndex) {
		int second = 0;
		int distance = 0;
		for (int i = fromStationIndex; i <= toStationIndex; i++) {
	        Station station =  mStationList.get(i);
	        second += station.getStaHrt();
	        distance += station.getStaDis();
		}
		String timeAndMile = "";
		// Sixty seconds or more is shown in whole minutes by integer division, so 150 seconds
		// shows as 2 minutes; below that, seconds are shown.
		if (second >= 60) {
			second = second / 60;
	        timeAndMile = second + getString(R.string.minute);
	    } else {
	        timeAndMile = second + getString(R.string.second);
	    }
		timeAndMile += " ";
	    // From 1000 metres up, the value is shown in kilometres with one decimal, so 2500 shows as
	    // 2.5; below that, in metres.
	    if (distance >= 1000) {
	        String dis = String.format("%.1f", ((double)distance)/1000);
	        timeAndMile += (dis + getString(R.string.mile));
	    } else {
	        timeAndMile += distance + getString(R.string.mi);
	    }
	    String maybe = getString(R.string.may_be);
	    timeAndMile = maybe + " " + timeAndMile;
	    // mRemindDistance is in kilometres, so "1.5" allows up to 1500 metres; it must parse as a
	    // number here.
	    if (mCbDistance && distance <= Double.valueOf(mRemindDistance) * 1000) {            //    千米为单位
	    	switch (mRemindType) {
			case R.id.rbAlertSound:
                mAppContext.startRemind(true, false);
                break;
            case R.id.rbAlertShake:
                mAppContext.startRemind(false, true);
                break;
            case R.id.rbAlertBoth:
                mAppContext.startRemind(true, true);
                break;
			}
	    }
	    return timeAndMile;
	}
	
	/**
	 * TCP version of the bus refresh. Each Bus is placed on the first row whose station index
	 * equals its own: at that row when it is under 100 from the next stop, otherwise heading for
	 * the following row, wrapping to row 0 after the last. Station reminders use the same window
	 * as jsonBus.
	 */
	public void tcpFlushBus() {
		for(Station iterStation : mStationList) {
			iterStation.setToCount(0);
			iterStation.setAtCount(0);
		}
		
		List<Bus> lstBus = AppBundle.getLstBus();
		for(Bus bus : lstBus) {
			for(int i = 0; i < mStationList.size(); i++) {
                if(bus.getStationIndex() == mStationList.get(i).getStationIndex()) {
                	if(bus.getNextStationDistance() < 100){
                		mStationList.get(i).setAtCount(mStationList.get(i).getAtCount() + 1);
                		break;
                	}else{
                		if(i + 1 < mStationList.size()){
                			mStationList.get(i + 1).setToCount(mStationList.get(i + 1).getToCount() + 1);
                			break;
                		}else{
                			mStationList.get(0).setToCount(mStationList.get(0).getToCount() + 1);
                			break;
                		}
                	}
                }
            }
			if(mCbStation && bus.getStationIndex() <= mAdapter.getSelectedPosition() + 1 && bus.getStationIndex() + mRemindStation >= mAdapter.getSelectedPosition() + 1){
				switch (mRemindType) {
				case R.id.rbAlertSound:
					mAppContext.startRemind(true, false);	
					break;
				case R.id.rbAlertShake:
					mAppContext.startRemind(false, true);
					break;
				case R.id.rbAlertBoth:
					mAppContext.startRemind(true, true);
					break;
				}
            }
			
		}
		// The next-trip time is shown once and then cleared in AppBundle, so the next refresh
		// hides the label unless a new time was set.
		if(AppBundle.getNextBusStartTime().isEmpty()){
			mTvPlanTime.setVisibility(View.GONE);
		}else{
			mTvPlanTime.setVisibility(View.VISIBLE);
			mTvPlanTime.setText(getString(R.string.next_trip)+ ": " + AppBundle.getNextBusStartTime());
			AppBundle.setNextBusStartTime("");
		}
		
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * HTTP version of the bus refresh. A bus matches the row whose station index equals the stop
	 * count minus getStation_no; with 10 stops, number 3 matches index 7. isStop puts it at that
	 * row, otherwise it counts as heading to it. The reminder window here compares getStationIndex
	 * with the 0-based selected row, without adding 1.
	 */
	public void httpFlushBus() {
		for(Station iterStation : mStationList) {
			iterStation.setToCount(0);
			iterStation.setAtCount(0);
		}
		
		List<Bus> lstBus = AppBundle.getLstBus();
		for(Bus bus : lstBus) {
			for(int i = 0; i < mStationList.size(); i++) {
                if(mStationList.size() - bus.getStation_no() == mStationList.get(i).getStationIndex()) {
                	if(bus.isStop()){
                		mStationList.get(i).setAtCount(mStationList.get(i).getAtCount() + 1);
                	}else{
                		mStationList.get(i).setToCount(mStationList.get(i).getToCount() + 1);
                	}
                	break;
                }
            }
			if(mCbStation && bus.getStationIndex() <= mAdapter.getSelectedPosition() && bus.getStationIndex() + mRemindStation >= mAdapter.getSelectedPosition()){
	    		switch (mRemindType) {
				case R.id.rbAlertSound:
					mAppContext.startRemind(true, false);	
					break;
				case R.id.rbAlertShake:
					mAppContext.startRemind(false, true);
					break;
				case R.id.rbAlertBoth:
					mAppContext.startRemind(true, true);
					break;
				}
            }
		}
		mAdapter.notifyDataSetChanged();
	}
	
	//转义SQL字符串中的单引号
	private static String sqlEscape(String value) {
		// Doubles each single quote so the value fits inside a quoted SQL literal, for example
		// O'Hare becomes O''Hare. Null stays null, and String.format then writes the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Back closes the screen. The follow button deletes or inserts the type 6 history row for this
	 * route id and direction and flips the icon. The direction arrow reverses the route.
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.btnTitleBack){
			finish();
		}else if(v.getId() == R.id.btnTitleMore){
			if (mRouteFollow) {
				// The row is matched by escaped route id and numeric direction, the same two keys
				// routeIsFollow checks.
				String sqlDelete = String.format("delete from history where route_id='%s' and type=6 and upordown=%d", sqlEscape(mRoute.getRouteId()), mRoute.getUpAndDown());
				mDBHelper.ExecuteSql(sqlDelete);
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);
				mRouteFollow = false;
				Utils.show(this, getString(R.string.cancel_attention));
			} else {
				String sqlInsert = String.format("insert into history(type, route_id, route_name, upordown, begin_station, end_station, begin_time, end_time) " +
						"values(6, '%s', '%s', %d, '%s', '%s', '%s', '%s')",
						sqlEscape(mRoute.getRouteId()), sqlEscape(mRoute.getLineName()), mRoute.getUpAndDown(),
						sqlEscape(mRoute.getStartStation()), sqlEscape(mRoute.getEndStation()), 
						sqlEscape(mRoute.getStartTime()), sqlEscape(mRoute.getEndTime()));
				DBHelper.getInstance().ExecuteSql(sqlInsert);
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
				mRouteFollow = true;
				Utils.show(this, getString(R.string.attention_success));
			}
		}else if(v.getId() == R.id.ivRouteDirection){
			lineReverse();
		}
	}
	
	/**
	 * Stops polling, flips the direction between 0 and 1 on mRoute and requests that direction's
	 * stops. The list refresh and the restart of polling then come from onReceive. The follow icon
	 * is re-read because following is stored per direction.
	 */
	public void lineReverse() {
		stopTimer();
		AppBundle.setTcp(true);
		if(AppBundle.isTcp()){
			mUpAndDown = (byte)(mUpAndDown == 0 ? 1 : 0);
			mRoute.setUpAndDown(mUpAndDown);
			mTcpRequestTask.tcpRequestRouteStation(mRoute);
			
			mRouteFollow = routeIsFollow();
			if (mRouteFollow){
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
			}else{
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);
			}
		}else{
			String srcRouteId = mRoute.getRouteId();
			char last = srcRouteId.charAt(srcRouteId.length() - 1);
			String prev = srcRouteId.substring(0, srcRouteId.length() - 1);
			String dstRouteId;
			if (last == '0'){
				dstRouteId = prev + "1";
			}else{
				dstRouteId = prev + "0";
			}
            String temp = mRoute.getStartStation();
            mRoute.setRouteId(dstRouteId);
            mRoute.setStartStation(mRoute.getEndStation());
            mRoute.setEndStation(temp);
            
            String routeName = mRoute.getLineName();
            int index = routeName.indexOf('(');
		    if(index != -1){
		    	routeName = routeName.substring(0, index);
		    	routeName = routeName + "(" + mRoute.getStartStation() + "→" + mRoute.getEndStation() + ")";
		    	mRoute.setLineName(routeName);
		    }
            appStatis();
			mTcpRequestTask.tcpRequestRouteStation(mRoute);
		}
	}
	
	/**
	 * Fills the header with the fare, the route name and the first and last trip times from
	 * mRoute.
	 */
	public void displayRoute() {
		String startTime = mRoute.getStartTime();
    	String endTime = mRoute.getEndTime();
    	String lineName = mRoute.getLineName();
    	// Prices are stored in tenths and shown as whole numbers, so 20 shows as 2. A minimum of 0
    	// hides the fare, and equal minimum and maximum use the single-price format.
    	if(mRoute.getMinticketprice() != 0) {
    		Utils.setVisible(mTvFares);
    		if(mRoute.getMinticketprice() == mRoute.getMaxticketprice()) {
    			double price = mRoute.getMinticketprice() / 10.0;
    			mTvFares.setText(String.format(getString(R.string.ticket_price1), (int)price));
    		} else {
    			double dMin = mRoute.getMinticketprice() / 10.0;
    			double dMax = mRoute.getMaxticketprice() / 10.0;
    			mTvFares.setText(String.format(getString(R.string.ticket_price2), (int)dMin, (int)dMax));
    		}
    	} else {
    		Utils.setGone(mTvFares);
    	}
        
    	// A name that already contains '→' is shown unchanged; otherwise a name is built from the
    	// line name and "start->end".
    	int index = lineName.indexOf('→');
    	if(index != -1){
    		mTvRoute.setText(lineName);
    	}else {
    		City city = AppBundle.getCurrentCityInfo();
    		// Without a current city the method returns here, so the trip time label is not
    		// updated either.
    		if(city == null) {
    			return;
    		}
    		
    		if(city.getName().equals("利川公交")){
    			if(index != -1){
    				lineName = lineName.substring(0, index);
    			}
    			mTvRoute.setText(lineName + "(" + mRoute.getStartStation() + "->" + mRoute.getEndStation() + ")");
    		}else{
    			// The line name is cut just after the character '路', or one character
    			// later when the name contains A or B, so the name plus its variant letter is
    			// kept.
    			index = lineName.indexOf('路');
    			if(index != -1){
    				if(lineName.contains("A") || lineName.contains("B")){
    					index = index + 2;
    					lineName = lineName.substring(0, index);
    				}else{
    					index = index + 1;
    					lineName = lineName.substring(0, index);
    				}
    			}
    			
    			mTvRoute.setText(lineName + "(" + mRoute.getStartStation() + "->" + mRoute.getEndStation() + ")");
    		}
    		
    	}
        
        // The times label is hidden when either time is null.
        if (startTime == null || endTime == null) {
        	mTvBeginEndTime.setVisibility(View.GONE);
        } else {
        	mTvBeginEndTime.setVisibility(View.VISIBLE);
	        mTvBeginEndTime.setText(getResources().getString(R.string.first_last_trip) + ": " + startTime + "--" + endTime);
        }
    }
	
	/**
	 * Scans the type 6 history rows for one with this route id and direction; a null result counts
	 * as not followed.
	 */
	public boolean routeIsFollow() {
		List<History> lstHistory = mDBHelper.QueryHistory(6);
		if(lstHistory != null){
			for(int i = 0; i < lstHistory.size(); i++){
				History history = lstHistory.get(i);
				if(mRoute.getRouteId().equals(history.getRouteId()) && mRoute.getUpAndDown() == history.getUpOrDown()) {
					return true;
				}
			}
		}
		return false;
	}
		
	/**
	 * Keeps the station picker and its labels in step with the checkbox: enabled with the accent
	 * colour 0xFF34BFA2 when checked, disabled and greyed when not.
	 */
	private void onClickStation() {
		if(cbAlertStation.isChecked()) {
			UiUtils.setEnable(npStation);
			tvAlertStation1.setTextColor(0xFF34BFA2);
			tvAlertStation2.setTextColor(getResources().getColor(R.color.dialobo_title));
		} else{
			UiUtils.setDisable(npStation);
			tvAlertStation1.setTextColor(getResources().getColor(R.color.dialobo_normal));
			tvAlertStation2.setTextColor(getResources().getColor(R.color.dialobo_normal));
		}
	}
	
	/**
	 * Same rule for the distance checkbox, covering both pickers and the decimal point label.
	 */
	private void onClickDistance() {
        if(cbAlertDistance.isChecked()) {
        	tvAlertDistance1.setTextColor(0xFF34BFA2);
        	tvAlertDistance2.setTextColor(getResources().getColor(R.color.dialobo_title));
        	tvAlertPoint.setTextColor(getResources().getColor(R.color.dialobo_title));
        	UiUtils.setEnable(npDistanceReal, npDistanceImaginary);
		} else{
			tvAlertDistance1.setTextColor(getResources().getColor(R.color.dialobo_normal));
			tvAlertDistance2.setTextColor(getResources().getColor(R.color.dialobo_normal));
			tvAlertPoint.setTextColor(getResources().getColor(R.color.dialobo_normal));
			UiUtils.setDisable(npDistanceReal, npDistanceImaginary);
		}
	}
	
	/**
	 * Opens the reminder popup at the bottom of the screen and dims the activity until it closes.
	 * Every call reloads the controls from the fields. Radio and picker changes write to the
	 * fields at once, while checkbox states and all saving wait for the confirm button.
	 */
	private void showPopuWindow(final View parent) {
    	if (mPopuWindow == null) {
    		contentView = LayoutInflater.from(this).inflate(R.layout.popuwindow_remind, null);
    		rbAlert = (RadioGroup)contentView.findViewById(R.id.rbAlert);
    		mTvTips = (TextView)contentView.findViewById(R.id.tvTips);
    		mTvTips.setText(getString(R.string.arrive_station_tips));
    		tvAlertStation1 = (TextView)contentView.findViewById(R.id.tvAlertStation1);
    		tvAlertStation2 = (TextView)contentView.findViewById(R.id.tvAlertStation2);
    		tvAlertDistance1 = (TextView)contentView.findViewById(R.id.tvAlertDistance1);
    		tvAlertDistance2 = (TextView)contentView.findViewById(R.id.tvAlertDistance2);
    		tvAlertPoint = (TextView)contentView.findViewById(R.id.tvAlertPoint);
    		cbAlertStation = (CheckBox)contentView.findViewById(R.id.cbAlertStation);
    		cbAlertDistance = (CheckBox)contentView.findViewById(R.id.cbAlertDistance);
    		npStation = (NumberPicker)contentView.findViewById(R.id.npStation);
    		npDistanceReal = (NumberPicker)contentView.findViewById(R.id.npDistanceReal);
    		npDistanceImaginary = (NumberPicker)contentView.findViewById(R.id.npDistanceImaginary);
    		mPopuWindow = new PopupWindow(contentView,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	}
    	
    	ColorDrawable cd = new ColorDrawable(0); 
        mPopuWindow.setBackgroundDrawable(cd);
        
        // Lowering the window alpha to 0.4 dims the activity, and the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();// 产生背景变暗效果
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		
		mPopuWindow.setFocusable(true);// 获得焦点
		mPopuWindow.setOutsideTouchable(true);
		// Anchored to the llytHomelineLive view of this activity's layout, centred at the bottom.
		mPopuWindow.showAtLocation((View) findViewById(R.id.llytHomelineLive), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mPopuWindow.update();
		mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
        
        // Checks the radio button whose id was saved as mRemindType.
        rbAlert.check(mRemindType);
        rbAlert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mRemindType = checkedId;
			}
		});
        
        npStation.setMinValue(1);
        npStation.setMaxValue(9);
        npStation.setValue(mRemindStation);
        
        // mRemindDistance must have the form "<int>.<int>"; the pickers allow 0–5 for the whole
        // part and 0–9 for the tenth, so the default 1.0 shows as it is stored.
        String[] distance = mRemindDistance.split("\\.");
        npDistanceReal.setMinValue(0);
        npDistanceReal.setMaxValue(5);
        npDistanceImaginary.setMinValue(0);
        npDistanceImaginary.setMaxValue(9);
        npDistanceReal.setValue(Integer.parseInt(distance[0]));
        npDistanceImaginary.setValue(Integer.parseInt(distance[1]));

        // All pickers start disabled; onClickStation and onClickDistance below enable them again
        // according to the restored checkboxes.
        UiUtils.setDisable(npStation, npDistanceReal, npDistanceImaginary);

        tvAlertStation1.setText(""+mRemindStation);
        tvAlertDistance1.setText(mRemindDistance);

        cbAlertStation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickStation();
			}
		});
        cbAlertDistance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickDistance();
			}
		});
        npStation.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
            	mRemindStation = newVal;
            	tvAlertStation1.setText(Integer.toString(newVal));
            }
        });
        npDistanceReal.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
            	// Both distance pickers rebuild the "X.Y" text from their own new value and the
            	// other picker's current value, for example 2 and 5 give "2.5".
            	mRemindDistance = String.format("%d.%d", newVal, npDistanceImaginary.getValue());
            	tvAlertDistance1.setText(mRemindDistance);
            }
        });
        npDistanceImaginary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
            	mRemindDistance = String.format("%d.%d", npDistanceReal.getValue(), newVal);
            	tvAlertDistance1.setText(mRemindDistance);
            }
        });

        // The checkboxes are reset to the saved flags on each opening, so unconfirmed ticks from
        // an earlier opening are dropped.
        cbAlertStation.setChecked(mCbStation);
        cbAlertDistance.setChecked(mCbDistance);
        onClickStation();
        onClickDistance();
    	Button btn_diabolo_sure = (Button) contentView.findViewById(R.id.btn_diabolo_sure);
    	btn_diabolo_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm copies the checkbox states, commits all five reminder settings to
				// preferences, and refreshes the summary line.
				mPopuWindow.dismiss();
				mCbStation = cbAlertStation.isChecked();
				mCbDistance = cbAlertDistance.isChecked();
		        PreferenceUtil.commitInt("remindType", mRemindType);
		        PreferenceUtil.commitInt("remindStation", mRemindStation);
		        PreferenceUtil.commitBoolean("cbStation", mCbStation);
		        PreferenceUtil.commitBoolean("cbDistance", mCbDistance);
		        PreferenceUtil.commitString("remindDistance", mRemindDistance);
				updateTvRemid();
			}        		
		});
    }
	
	/**
	 * Builds the reminder summary: the alert mode, then "/" and the stop window when station
	 * reminders are on, then "/" and the distance when distance reminders are on. For example,
	 * sound with station on at 2 and distance off gives the ring text, "/", and stop_near
	 * formatted with 2. An id outside the three radio buttons reads as mute.
	 */
	public void updateTvRemid() {
		StringBuilder tips = new StringBuilder();
		switch (mRemindType) {
			case R.id.rbAlertSound:
				tips.append(getResources().getString(R.string.ring));
				break;
			case R.id.rbAlertShake:
				tips.append(getResources().getString(R.string.vibration));
				break;
			case R.id.rbAlertBoth:
				tips.append(getResources().getString(R.string.ring_vibration));
				break;
			default:
				tips.append(getResources().getString(R.string.mute));
				break;
		}
		if(mCbStation) {
			tips.append("/");
			String format = getResources().getString(R.string.stop_near);
			tips.append(String.format(format, mRemindStation));
		}
		if(mCbDistance) {
			tips.append("/");
			String format = getResources().getString(R.string.km_near);
			tips.append(String.format(format, mRemindDistance));
		}
		mTvRemindTips.setText(tips);
	}
	
	/**
	 * Ad images are loaded through the ImageLoader singleton, and taps on them do nothing.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

    	@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}
    };

	/**
	 * Receives the reply to the visit report sent with what code 6: the bytes are decoded with the
	 * platform charset, parsed as JSON and printed. Parse errors are caught and printed, and other
	 * codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				byte[] ba = null;
				switch(msg.what) {
				case 6:
					ba = (byte[])msg.obj;
					String res = new String(ba);
					JSONObject object = new JSONObject(res);
					System.out.println(object);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		};
	};
}
