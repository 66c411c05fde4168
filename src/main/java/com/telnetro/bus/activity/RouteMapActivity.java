/*
 * Shows the current route on an AMap map: station markers are placed once at setup, a walking path
 * is requested between each pair of consecutive stations when the map finishes loading, and each
 * path is drawn as a textured polyline when its result arrives. Bus markers are redrawn whenever a
 * bus-position action reaches onReceive, which picks flushBus or jsonFlushBus by action. Station
 * and route data come from AppBundle, and every GPS coordinate passes through gpsToAMap before it
 * is placed on the map. A Timer started in onResume and cancelled in onPause sends a bus-position
 * request every 10 seconds. mPosition, the selected station row, is shared by marker drawing, the
 * choice of nearest bus and the arrival reminder.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Bus;
import com.telnetro.bus.bean.Position;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RouteMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener{
    /**
     * Map controller taken from mapView; init uses its null state as the guard, so the map is set
     * up only once.
     */
    private AMap mAMap;
    @BindView(R.id.mapRoute)
    MapView mapView;
    @BindView(R.id.btnTitleBack)
    ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMore)
    ImageButton mBtnTitleMore;
    @BindView(R.id.ibRoadCondition)
    ImageView mIbRoadCondition;
    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;

    /**
     * Route sent with every timed bus-position request.
     */
    private Route mRoute;
    /**
     * Station rows in route order; row numbers here are the indexes that bus positions are mapped
     * onto.
     */
    private List<Station> mStationList;
    /**
     * Row of the station the user picked, taken from the "position" extra; it stays 0 when the
     * extra is absent, and it bounds which buses count as approaching.
     */
    private int mPosition;
    /**
     * Last marker the user tapped, kept so that a tap on the map can close its info window.
     */
    private Marker mMarker;
    /**
     * Bus markers now on the map; each refresh destroys them all and builds a new list, so old
     * positions don't linger.
     */
    private List<Marker> mBusList;
    /**
     * Periodic bus-position poller; it exists only between onResume and onPause.
     */
    private Timer mTimer;
    /**
     * Whether the traffic layer is on; it starts false and the road-condition button flips it.
     */
    private boolean mRoadConditionSwitch;
    private RouteSearch mRouteSearch;
    private LatLngBounds.Builder mBuilder;

    /**
     * Reminder settings loaded in routeInit: how many stations before the chosen one a bus may be
     * to trigger an alert, which alert radio button was saved, and whether reminders are on.
     */
    private int mRemindStation;
    private int mRemindType;
    private boolean mCbStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.route_map);
        // mapView is null until binding runs, so this call must come before any map call.
        ButterKnife.bind(this);

        // step1: make the view
        mapView.onCreate(savedInstanceState);

        mTvTitleText.setText(getString(R.string.map_show));

        // step2: init
        init();
    }

    /**
     * initialize
     */
    private void init() {
        // Without this guard a second call would add the listeners and markers again and create a
        // second RouteSearch.
        if (mAMap == null) {
            mAMap = mapView.getMap();
            setUpMap();

            // Initialize the map
            routeInit();

            // Initialize Search of Route
            mRouteSearch = new RouteSearch(this);
            // onMapLoaded starts the walking-route queries through mRouteSearch, so the search
            // object and its listener are set up here with the map.
            mRouteSearch.setRouteSearchListener(this);
        }
    }

    /** Set up AMap listener */
    private void setUpMap() {
        // Registers this activity for map taps, the load event and marker taps.
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMarkerClickListener(this);
        // hide my-location button
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Call back invoked while AMap loaded Successfully
     */
    @Override
    public void onMapLoaded() {
        // Searching route
        routePlanSearch(mStationList);
    }

    /**
     * Tapping the map closes the info window of the last tapped marker if it is still open.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mMarker != null) {
            if (mMarker.isInfoWindowShown()) {
                mMarker.hideInfoWindow();
            }
        }
    }

    /**
     * Remembers the tapped marker, centres the camera on it and opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            mMarker = marker;
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            marker.showInfoWindow();
        }
        // Returning false leaves the event unconsumed, so the map's default marker-click handling
        // also runs.
        return false;
    }

    /** The initialization function of AMap */
    public void routeInit() {
        Intent intent = getIntent();

        // When nothing has been saved, the defaults are one station ahead, sound only, and
        // reminders on.
        mRemindStation = PreferenceUtil.getInt("remindStation", 1);
        mRemindType = PreferenceUtil.getInt("remindType", R.id.rbAlertSound);
        mCbStation = PreferenceUtil.getBoolean("cbStation", true);

        // Later methods read mStationList without checks, so a null list or a bad index fails at
        // their first access.
        mRoute = AppBundle.getCurrentRoute();
        mStationList = AppBundle.getLstStation();
        if (mAMap != null) {
            if (intent.hasExtra("position")) {
                // The size/2 default is never used here, because this branch runs only when the
                // extra is present.
                mPosition = intent.getIntExtra("position", mStationList.size() / 2);
                Station station = mStationList.get(mPosition);
                // Stored coordinates are GPS values and are converted before they are used for the
                // camera.
                double lat = Double.valueOf(station.getStationLatitude());
                double lng = Double.valueOf(station.getStationLongitude());
                LatLng ll = gpsToAMap(lat, lng);
                if (ll != null) {
                    // Centres the camera on the chosen station at zoom level 13.
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 13, 0, 30));
                    mAMap.moveCamera(update);
                }

                TextView tv = new TextView(this);
                tv.setText(station.getStationName());
                tv.setTextColor(Color.RED);
                tv.setBackgroundColor(Color.GRAY);
                tv.getBackground().setAlpha(30);
            }
        }

        // Draw station markers
        int stationSize = mStationList.size();

        // Icons are picked in priority order: the first row gets the start icon, the last row the
        // end icon, then the chosen row red, and every other row the normal icon. With 10 stations
        // and mPosition 4, row 0 is start, row 9 is end and row 4 is red; if mPosition is 0 it
        // shows the start icon but still opens its info window.
        for (int i = 0; i < mStationList.size(); ++i) {
            Station station = mStationList.get(i);
            double lat = Double.valueOf(station.getStationLatitude());
            double lng = Double.valueOf(station.getStationLongitude());
            LatLng ll = gpsToAMap(lat, lng);
            if (ll != null) {
                MarkerOptions mo = new MarkerOptions();
                mo.position(ll);

                if (i == 0) {
                    mo.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nav_start));
                } else if (i == stationSize - 1) {
                    mo.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nav_end));
                } else if (i == mPosition) {
                    // Only the round station icons are centred on their point; the start and end
                    // icons keep the marker's default anchor.
                    mo.anchor(0.5f, 0.5f);
                    mo.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nav_red));
                } else {
                    mo.anchor(0.5f, 0.5f);
                    mo.icon(BitmapDescriptorFactory.fromResource(R.mipmap.busstation_normal_a));
                }

                // The info window shows the station index with a dot as title, for example index 5
                // gives "5.", and the station name as snippet.
                mo.title(Integer.toString(station.getStationIndex()) + ".");
                mo.snippet(station.getStationName());

                Marker mk = mAMap.addMarker(mo);
                // Opens the chosen station's info window at once, so the selection is visible
                // without a tap.
                if (i == mPosition) mk.showInfoWindow();
            }
        }
    }

    /** Search Route Plan between two points */
    private void routePlanSearch(List<Station> mStationList) {
        // Uses AppBundle's station list; n stations produce n-1 asynchronous walking queries, one
        // for each consecutive pair, so 5 stations give 4 queries, each answered on its own in
        // onWalkRouteSearched.
        List<Station> lstStation = AppBundle.getLstStation();

        for (int i = 0; i < lstStation.size(); ++i) {
            if (i > 0) {
                double dbFromLat = lstStation.get(i-1).getStationLatitude();
                double dbFromLng = lstStation.get(i-1).getStationLongitude();
                double dbToLat = lstStation.get(i).getStationLatitude();
                double dbToLng = lstStation.get(i).getStationLongitude();
                // Both ends are converted first, so the search gets points in the map's coordinate
                // system.
                LatLng llFrom = gpsToAMap(dbFromLat, dbFromLng);
                LatLng llTo = gpsToAMap(dbToLat, dbToLng);
                LatLonPoint from = new LatLonPoint(llFrom.latitude, llFrom.longitude);
                LatLonPoint to = new LatLonPoint(llTo.latitude, llTo.longitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);

                // Each reply is drawn as its own polyline, so the segments need not come back in
                // order.
                mRouteSearch.calculateWalkRouteAsyn(query);
            }
        }
    }


    /**
     * Sends a bus-position request at once and then every 10000 ms; the task runs on the Timer's
     * own thread, not the UI thread.
     */
    public void startTimer() {
        // A new Timer is made on each resume, because a cancelled Timer can't schedule again and
        // stopTimer drops the old one.
        mTimer = new Timer();
        TimerTask taskFlushBus = new TimerTask() {
            @Override
            public void run() {
                mTcpRequestTask.tcpRequestBusPosition(mRoute, (byte)mStationList.size(),
                        null,
                        mStationList.get(mStationList.size() - 1).getStationId());
            }
        };
        mTimer.schedule(taskFlushBus, 0, 10000);
    }

    public void stopTimer() {
        // The null check lets this run when no timer is active, and clearing the field marks
        // polling as stopped.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Translate GPS coordinate to AMap coordinate
     */
    private LatLng gpsToAMap(double dbLat, double dbLng) {
        // A new converter per call turns one GPS point into the map's coordinate system; every
        // station and bus position passes through here.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(dbLat, dbLng));
        LatLng ll = converter.convert();
        return ll;
    }

    @Override
    public void onReceive(String action) {
        // Two actions select two position formats: the 0x04 action is drawn from AppBundle's bus
        // list and the 0x54 action from its JSON positions; any other action is ignored.
        if (action.equals("com.telnetro.app.tcp0x04")) {
            flushBus();
        } else if (action.equals("com.telnetro.app.tcp0x54")) {
            jsonFlushBus();
        }
    }

    private void flushBus() {
        // Removes the previous bus markers first, so each refresh shows only the latest positions.
        if (mBusList != null) {
            for (Marker mk : mBusList) {
                mk.destroy();
            }
            mBusList.clear();
            mBusList = null;
        }

        int stationIndex;
        // -1 means no bus has been found at or before the chosen station.
        int recentBus = -1;

        // Initialize the list
        mBusList = new ArrayList<>();

        List<Bus> lstBus = AppBundle.getLstBus();

        for (Bus bus : lstBus) {
            // TCP data gives a 1-based station index; the other source counts from the far end and
            // is reversed. With 20 stations and station_no 3, the row is 20 - 3 - 1 = 16.
            if (AppBundle.isTcp()) {
                stationIndex = bus.getStationIndex() - 1;
            } else {
                stationIndex = mStationList.size() - bus.getStation_no() - 1;
            }

            // The first pass finds the nearest bus not yet past the chosen station, the highest
            // row at or below mPosition. With mPosition 8 and buses on rows 2, 6 and 11, recentBus
            // becomes 6; if none qualify it stays -1 and no bus is highlighted.
            if (stationIndex > recentBus && stationIndex <= mPosition) {
                recentBus = stationIndex;
            }
        }

        for (Bus bus : lstBus) {
            if (AppBundle.isTcp()) {
                stationIndex = bus.getStationIndex() - 1;
            } else {
                stationIndex = mStationList.size() - bus.getStation_no() - 1;
            }

            LatLng ll = gpsToAMap(bus.getBusLatitude(), bus.getBusLongitude());

            if (ll != null) {
                Marker mk;
                // Every bus on the recentBus row is drawn blue and can trigger the reminder, so
                // two buses at the same station are both highlighted.
                if (stationIndex == recentBus) {
                    mk = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(ll).icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.bus_blue)));

                    // The alert fires when reminders are on and the highlighted bus is at most
                    // mRemindStation rows before the chosen one: with mPosition 8 and
                    // mRemindStation 1, rows 7 and 8 trigger and row 6 does not.
                    if (mCbStation && (stationIndex <= mPosition)
                            && (mRemindStation + stationIndex >= mPosition)) {
                        // By case, the first startRemind flag goes with the sound choice and the
                        // second with shake; a stored id matching none of the three cases gives no
                        // alert.
                        switch (mRemindType) {
                            case R.id.rbAlertBoth:
                                mAppContext.startRemind(true, true);
                                break;
                            case R.id.rbAlertShake:
                                mAppContext.startRemind(false, true);
                                break;
                            case R.id.rbAlertSound:
                                mAppContext.startRemind(true, false);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    mk = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(ll).icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.bus_black)));
                }

                // Only markers that were actually added are tracked, so the next refresh destroys
                // exactly these.
                mBusList.add(mk);
            }
        }
    }

    /**
     * Same flow as flushBus for JSON positions, where the 1-based getStaNO less one gives the
     * station row, with no reversal.
     */
    private void jsonFlushBus() {
        if (mBusList != null) {
            for (Marker mk : mBusList) {
                mk.destroy();
            }
            mBusList.clear();
            mBusList = null;
        }

        int stationIndex;
        int recentBus = -1;

        // Initialize the list
        mBusList = new ArrayList<>();

        List<Position> lstBus = AppBundle.getBusPosition().getCarPoses();

        for (Position bus : lstBus) {
            stationIndex = bus.getStaNO() - 1;

            // Same nearest-bus rule as flushBus: staNO values 3 and 7 with mPosition 5 give rows 2
            // and 6, so recentBus is 2.
            if (stationIndex > recentBus && stationIndex <= mPosition) {
                recentBus = stationIndex;
            }
        }

        for (Position bus : lstBus) {
            stationIndex = bus.getStaNO() - 1;

            LatLng ll = gpsToAMap(bus.getLat(), bus.getLng());

            if (ll != null) {
                Marker mk;
                if (stationIndex == recentBus) {
                    mk = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(ll)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.bus_blue)));

                    if (mCbStation && (stationIndex <= mPosition)
                            && (mRemindStation + stationIndex >= mPosition)) {
                        switch (mRemindType) {
                            case R.id.rbAlertBoth:
                                mAppContext.startRemind(true, true);
                                break;
                            case R.id.rbAlertShake:
                                mAppContext.startRemind(false, true);
                                break;
                            case R.id.rbAlertSound:
                                mAppContext.startRemind(true, false);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    mk = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(ll)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.bus_black)));
                }

                // Tracked for removal on the next refresh.
                mBusList.add(mk);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must get each lifecycle call forwarded to it.
        mapView.onResume();

        // Polling runs only while the screen is in the foreground; onPause stops it.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        stopTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Lets the MapView save its own state alongside the activity's.
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

    @OnClick({R.id.btnTitleBack, R.id.ibRoadCondition})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
            case R.id.ibRoadCondition:
                // The icon is picked from the old state before the flip, so it shows the new
                // state: pressing while off shows the on icon and turns traffic on.
                if (mRoadConditionSwitch) {
                    mIbRoadCondition.setImageResource(R.mipmap.icon_roadcondition_off);
                } else {
                    mIbRoadCondition.setImageResource(R.mipmap.icon_roadcondition_on);
                }
                mRoadConditionSwitch = !mRoadConditionSwitch;

                mAMap.setTrafficEnabled(mRoadConditionSwitch);
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnRouteSearchListener; only walking queries are sent, so the bus, drive and ride
     * callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errCode) {
        // Any code other than the search service's success code leaves this segment undrawn
        // without notice.
        if (errCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    // Only the first path is drawn; the polylines of its steps are joined in order
                    // into one line for this segment.
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    PolylineOptions pos = new PolylineOptions().width(10);

                    for (int i = 0; i < walkPath.getSteps().size(); ++i) {
                        List<LatLonPoint> llPointList = walkPath.getSteps().get(i).getPolyline();
                        for (int j = 0; j < llPointList.size(); ++j) {
                            LatLng ll = new LatLng(llPointList.get(j).getLatitude(),
                                    llPointList.get(j).getLongitude());
                            pos.add(ll);
                        }
                    }
                    // The line is drawn with a custom texture rather than a plain colour.
                    mAMap.addPolyline(pos.setCustomTexture(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_busstation_line)));
                }
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
