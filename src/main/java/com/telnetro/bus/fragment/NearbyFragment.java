/*
 * Shows a map of the user's position and the bus stations near it, and a sliding bottom panel that
 * lists the routes through a chosen station. Each location fix from the AMap client goes to
 * location(), which redraws the map and asks the hosting MainActivity for nearby stations. The
 * activity later calls showNearbyStation() to draw the station markers. Tapping a marker asks the
 * activity for that station's routes, and the activity then calls showNearbyLines() to fill the
 * panel. Both replies are read from AppBundle, so AppBundle must be filled before the matching
 * show method runs.
 */
package com.telnetro.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.RouteStationActivity;
import com.telnetro.bus.activity.SearchActivity;
import com.telnetro.bus.adapter.NearbyAdapter;
import com.telnetro.bus.base.BaseFragment;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.NearbyStation;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.slidingbottompanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own map location source, location listener, map and marker click handler, and
 * info-window adapter, so all map callbacks arrive at this one object.
 */
public class NearbyFragment extends BaseFragment implements LocationSource,
        AMapLocationListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
    protected static final String TAG = "NearbyFragment";
    @BindView(R.id.mapNearby)
    MapView mapView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.llSearch)
    LinearLayout mLlSearch;
    @BindView(R.id.ibRoadCondition)
    ImageView mIbRoadCondition;
    @BindView(R.id.tvNearbyStation)
    TextView mTvNearbyStation;
    @BindView(R.id.tvLocalStation)
    TextView mTvLocalStation;
    @BindView(R.id.dragView)
    LinearLayout mLlSlideArea;
    @BindView(R.id.llNearStation)
    LinearLayout mLlNearbyStation;
    @BindView(R.id.lvStation)
    ListView mNearbyStationlst;
    @BindView(R.id.tvPassStationCounts)
    TextView mTvPassStationCounts;
    @BindView(R.id.tvRouteNumber)
    TextView mTvRouteNumber;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.rlNoData)
    RelativeLayout mRlNoData;

    /**
     * Position of the last tapped station marker, used by the local-station button. It stays null
     * until a station is tapped.
     */
    private LatLng mStationLocation;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;
    private List<Route> mRoutelst = new ArrayList<>();
    private List<Marker> mStationMarkerLst = new ArrayList<>();
    private NearbyAdapter mNearbyAdapter;
    private Activity mActivity;
    private LatLng mMyLocation;
    /**
     * Mirrors whether the traffic layer is on. location() applies it again after it clears the
     * map.
     */
    private boolean mRoadConditionSwitch;
    /**
     * Last tapped station marker. showNearbyStation() keeps it on the map when it removes the
     * older station markers.
     */
    private Marker mMarker;
    private AMapLocationClient mLocationClient;
    private AMap mAMap;
    private String mStationName;
    private boolean isFirstShowMarker;

    private boolean mHasLocation;
    private List<Station> stationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        mapView.onCreate(savedInstanceState);
        mActivity = getActivity();

        mTvRouteNumber.setText(getString(R.string.input_route));

        mRoadConditionSwitch = false;
        init();
        // Shows the station header only when the panel is at least 90% open. For example, an
        // offset of 0.95 shows it and 0.5 hides it.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (slideOffset >= 0.9) {
                    Utils.setVisible(mLlNearbyStation);
                } else {
                    Utils.setGone(mLlNearbyStation);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area outside an expanded panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        mNearbyAdapter = new NearbyAdapter(mRoutelst, getActivity());
        mNearbyStationlst.setAdapter(mNearbyAdapter);
        // Returns false so the list still gets the touch and can scroll and handle clicks.
        mNearbyStationlst.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLayout.setFocusable(true);
                return false;
            }
        });
        // Stores the tapped route in AppBundle before starting RouteStationActivity, which is
        // given only a boolean flag in the intent.
        mNearbyStationlst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Route route = mRoutelst.get(position);
                AppBundle.setCurrentRoute(route);
                Intent intent = new Intent();
                intent.putExtra("fromQueryFragment", true);
                intent.setClass(getActivity(), RouteStationActivity.class);
                startActivity(intent);
            }
        });

        // Detaches the view from any existing parent, because the framework adds the returned view
        // to the container and a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard makes the listeners and UI settings apply only once, the first time the map is
        // fetched.
        if (mAMap == null) {
            mAMap = mapView.getMap();
            setUpMap();
        }
    }
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mAMap.setInfoWindowAdapter(this);
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * ButterKnife binds this single handler to every listed view id, and the switch picks the
     * action by id.
     */
    @OnClick({R.id.ivLocation, R.id.ivLocalStation, R.id.ivSearch, R.id.ibRoadCondition, R.id.btn_zoom_in, R.id.btn_zoom_out, R.id.tvRouteNumber})
        public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivLocation:
                if (mMyLocation != null) {
                    // Recenters on the last fix and keeps the current zoom. Tilt and bearing are
                    // reset to 0, and the move animates over 500 ms. It does nothing before the
                    // first fix.
                    mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mMyLocation,
                            mAMap.getCameraPosition().zoom, 0,
                            0)), 500, null);
                }
                break;
            case R.id.ivLocalStation:
                if (mStationLocation != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mStationLocation,
                            mAMap.getCameraPosition().zoom, 0,
                            0)), 500, null);
                }
                break;
            case R.id.ivSearch:
            case R.id.tvRouteNumber:
                intent = new Intent();
                // searchType tells SearchActivity which search mode to open.
                intent.putExtra("searchType", SearchActivity.ROUTE_SEARCH);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_zoom_in:
                mAMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_out:
                mAMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            // The icon is chosen from the old state and then the flag is flipped. So when the
            // layer is off, a tap shows the "on" icon and enables traffic.
            case R.id.ibRoadCondition:
                if (mRoadConditionSwitch) {
                    mIbRoadCondition.setImageResource(R.mipmap.icon_roadcondition_off);
                } else {
                    mIbRoadCondition.setImageResource(R.mipmap.icon_roadcondition_on);
                }
                mRoadConditionSwitch = !mRoadConditionSwitch;
                mAMap.setTrafficEnabled(mRoadConditionSwitch);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases the location client while the fragment is paused.
        deactivate();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        // The client may already be null if deactivate() ran during onPause.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
    private void location(double dbLat, double dbLng) {
        // Exact coordinate comparison. A fix that repeats the previous latitude and longitude
        // skips the redraw and the network request.
        if (mMyLocation == null || mMyLocation.latitude != dbLat || mMyLocation.longitude != dbLng) {
            // clear() removes every marker, including station markers, so the map starts again
            // from the user's position.
            mAMap.clear();
            LatLng ll;
            ll = new LatLng(dbLat, dbLng);

            mMyLocation = ll;
            MarkerOptions opt = new MarkerOptions();
            opt.setFlat(true);
            // The anchor at the bottom centre puts the icon's tip on the coordinate.
            opt.anchor(0.5f, 1.0f);
            opt.position(ll);
            opt.title("我的位置");
            opt.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(
                            this.getResources(),
                            R.mipmap.icon_my_location)));
            mAMap.addMarker(opt);
            // Zooms to level 15 on the new position. The traffic setting is applied again because
            // clear() ran before it, and the activity is then asked for stations within 1000 of
            // the point. This needs the fragment to be hosted by MainActivity.
            CameraUpdate cameraUpate = CameraUpdateFactory
                    .newLatLngZoom(ll, 15);
            mAMap.animateCamera(cameraUpate);
            mAMap.setTrafficEnabled(mRoadConditionSwitch);
            ((MainActivity) getActivity()).tcpRequestNearbyStation(ll, 1000);
        }
    }
    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate() has cleared mListener are ignored. An error code
        // other than 0 is only logged.
        if (mListener != null && amapLocation != null) {

            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                location(amapLocation.getLatitude(),amapLocation.getLongitude());
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("debug",errText);
            }
        }
    }
    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Creates the client only when none exists. Because deactivate() nulls it, a later
        // activate builds a new one.
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();

            // Requests a fix every 60 * 1000 ms, that is one minute, in high-accuracy mode.
            mLocationOption.setInterval(60 * 1000);
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix still being
        // delivered.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onMapClick(LatLng arg0) {
        // Acts only while the selected station's info window is open. It closes the window, hides
        // the panel by setting its height to 0, and empties the route list.
        if (mMarker != null && mMarker.isInfoWindowShown()) {
            mMarker.hideInfoWindow();
            mLayout.setPanelHeight(0);
            mRoutelst.clear();
            mNearbyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The user's own marker is matched by the title given in location(). Tapping it leaves the
        // selected station unchanged, but its title still becomes mStationName and is still sent
        // as a route query.
        if (!marker.getTitle().equals("我的位置")) {
            mMarker = marker;
            mStationLocation = marker.getPosition();
        }
        mStationName = marker.getTitle();
        // 请求经过该站点的线路
        ((MainActivity) getActivity()).tcpRequestLine(marker.getTitle());
        // Returns true to mark the click as handled by this listener.
        return true;
    }
    /**
     * Runs after the activity has stored the routes for mStationName in AppBundle. A null list
     * changes nothing, and an empty list shows the no-data view.
     */
    public void showNearbyLines() {
        List<Route> nearbyRouteList = AppBundle.getLstLine();
        if (nearbyRouteList != null) {
            if (nearbyRouteList.size() > 0) {

                // Clears and refills the same list object the adapter was built with. Assigning a
                // new list would leave the adapter showing the old one.
                mRoutelst.clear();
                mRoutelst.addAll(nearbyRouteList);
                mNearbyAdapter.notifyDataSetChanged();
                Utils.setGone(mRlNoData);

                Utils.dismissProgressDialog();
                // A height of 568 makes the collapsed panel visible. The count text fills the
                // format string with the route count, so three routes give a format filled with 3.
                mLayout.setPanelHeight(568);
                String format = getResources().getString(R.string.passby_station_counts);
                mTvLocalStation.setText(mStationName);
                mTvNearbyStation.setText(mStationName);
                mTvPassStationCounts.setText(String.format(format, mRoutelst.size()));
            } else {
                Utils.setVisible(mRlNoData);
                mTvNoData.setText("暂无数据");
                mTvPassStationCounts.setText("附近暂无班车车经过");
            }
        }
    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
        // 使用TextView显示title
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.tvStationName));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            // Grays the whole title and also copies it into the panel header, so opening a
            // marker's window updates the panel.
            titleText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);
            mTvNearbyStation.setText(titleText);
        } else {
            titleUi.setText("");
        }
    }

    /**
     * Returning null here is allowed because getInfoWindow supplies the complete window.
     */
    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * 自定义infowindow窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a fresh layout for each marker whose window is shown.
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.map_station_nearby, null);
        render(marker,infoWindow);
        return infoWindow;
    }

    /**
     * Runs after the activity has stored the nearby stations in AppBundle. A null list leaves the
     * map and panel unchanged.
     */
    public void showNearbyStation() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<NearbyStation.StationsBean> nearbyStationList = AppBundle.getLstNearbyStation();
        if (nearbyStationList != null) {
            // Removes the previous station markers, except the one the user selected, so that it
            // stays on screen. The list is then emptied, so the kept marker is no longer tracked
            // in it.
            for (int i = 0; i < mStationMarkerLst.size(); i++) {
                if (!mStationMarkerLst.get(i).equals(mMarker)) {
                    mStationMarkerLst.get(i).remove();
                }
            }
            mStationMarkerLst.clear();
            // Each station arrives in GPS coordinates and is converted before it is drawn. A null
            // conversion skips that station and leaves it out of the bounds.
            for (int i = 0; i < nearbyStationList.size(); i++) {
                LatLng ll = gpsToAMap(nearbyStationList.get(i).getStaLat(),nearbyStationList.get(i).getStaLng());
                if (ll != null) {
                    View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                    ImageView view = (ImageView) markerView.findViewById(R.id.iv_station_marker);
                    MarkerOptions mo = new MarkerOptions();
                    mo.position(ll);
                    // The anchor is the right edge at mid-height, so the icon sits to the left of
                    // the station point.
                    mo.anchor(1.0f, 0.5f);
                    mo.icon(BitmapDescriptorFactory.fromView(markerView));
                    mo.title(nearbyStationList.get(i).getStaName());
                    mStationMarkerLst.add(mAMap.addMarker(mo));
                    builder.include(ll);
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), getZoom()));
                }
            }
            // A new station set drops the old route list and hides the panel until a station is
            // tapped again.
            mRoutelst.clear();
            mLayout.setPanelHeight(0);
            mNearbyAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 获取当前缩放比例
     *
     * @return 当前缩放比例
     */
    private int getZoom() {
        // Returns 13 when the map or its camera position is missing, or when parsing throws.
        int intZoom = 13;
        try {
            if (mAMap != null && mAMap.getCameraPosition() != null) {
                intZoom = Integer.parseInt(String.valueOf(mAMap.getCameraPosition().zoom));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intZoom;
    }


    /**
     * gps类型转换成高德
     */
    private LatLng gpsToAMap(double dbLat, double dbLng) {
        // Builds a new converter for each point, with GPS as the source coordinate type.
        CoordinateConverter converter = new CoordinateConverter(getActivity());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(dbLat, dbLng));

        LatLng ll = converter.convert();
        return ll;
    }

}
