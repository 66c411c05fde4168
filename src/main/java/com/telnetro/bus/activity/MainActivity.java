/*
 * Hosts the bus tabs and relays requests and replies between the tab fragments and the inherited
 * mTcpRequestTask. A radio group drives showTab, which keeps one fragment per tab and tracks the
 * visible one in mCurrentFragment. Transfer queries record their endpoints here so that the reply
 * handled in onReceive can pass them to the next screen.
 */
package com.telnetro.bus.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.amap.api.maps.model.LatLng;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.OperatingLine;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.fragment.FollowFragment;
import com.telnetro.bus.fragment.MeFragment;
import com.telnetro.bus.fragment.NearbyFragment;
import com.telnetro.bus.fragment.QueryFragment;

import java.util.List;

/**
 * The bus screen: four tabs (query, nearby, follow, me) over one container. A tab's fragment is
 * added the first time it is picked and then shown and hidden. The fragments send their requests
 * through this activity, and the replies come back to its onReceive.
 */
public class MainActivity extends BaseActivity {

    /**
     * Each tab fragment is created on first selection and never cleared here, so a hidden tab
     * keeps its state; null means that tab has not been opened yet.
     */
    private QueryFragment mQueryFragment;
    private NearbyFragment mNearbyFragment;
    private FollowFragment mFollowFragment;
    private MeFragment mMeFragment;
    private Fragment mCurrentFragment;

    // 最近一次换乘查询的起点和终点
    private String mFromStation;
    private String mToStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rgTab);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // Checking the query button fires the listener set above, which shows the query fragment;
        // the listener has to be set first, or the container stays empty until a tab is tapped.
        rgTab.check(R.id.rbQuery);
    }

    /**
     * Any id other than nearby, follow or me falls through to the query tab. Example: start on
     * query, which is added; tap nearby, so query is hidden and nearby is added; tap query again,
     * so nearby is hidden and query, already added, is shown.
     */
    private void showTab(int tabId) {
        Fragment fragment;
        if (tabId == R.id.rbNearby) {
            if (mNearbyFragment == null) {
                mNearbyFragment = new NearbyFragment();
            }
            fragment = mNearbyFragment;
        } else if (tabId == R.id.rbFollow) {
            if (mFollowFragment == null) {
                mFollowFragment = new FollowFragment();
            }
            fragment = mFollowFragment;
        } else if (tabId == R.id.rbMe) {
            if (mMeFragment == null) {
                mMeFragment = new MeFragment();
            }
            fragment = mMeFragment;
        } else {
            if (mQueryFragment == null) {
                mQueryFragment = new QueryFragment();
            }
            fragment = mQueryFragment;
        }
        // Reselecting the visible tab leaves everything as it is, with no transaction.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.flContent, fragment);
        }
        transaction.commit();
        // commit is asynchronous, but mCurrentFragment is updated at once so the next call hides
        // the right fragment.
        mCurrentFragment = fragment;
    }

    public void tcpRequestRouteStation(Route route) {
        mTcpRequestTask.tcpRequestRouteStation(route);
    }

    public void tcpRequestRunningLine(List<OperatingLine> lines) {
        mTcpRequestTask.tcpRequestRunningLine(lines);
    }

    /**
     * The endpoints are stored before the request goes out so onReceive can attach them when the
     * reply arrives; a newer request overwrites them.
     */
    public void tcpRequestTransferSolution(String from, String to) {
        mFromStation = from;
        mToStation = to;
        mTcpRequestTask.tcpRequestTransferSolution(from, to);
    }

    /**
     * Forwards under another spelling, so the endpoints are stored either way.
     */
    public void tcpRequestTansferSolution(String from, String to) {
        tcpRequestTransferSolution(from, to);
    }

    public void tcpRequestAdInfo() {
        mTcpRequestTask.tcpRequestAdContent();
    }

    public void tcpRequestNearbyStation(LatLng latLng, int radius) {
        mTcpRequestTask.tcpRequestNearbyStation(latLng, radius);
    }

    public void tcpRequestLine(String stationName) {
        mTcpRequestTask.tcpRequestByStationName(stationName);
    }

    @Override
    public void onReceive(String action) {
        // action must be non-null, and unknown actions are ignored. A reply meant for a tab that
        // was never opened is dropped, since its fragment field is still null.
        if (action.equals("com.telnetro.app.tcp0x01")) {
            // 线路站点：进入线路站点页面
            startActivity(new Intent(this, RouteStationActivity.class));
        } else if (action.equals("com.telnetro.app.tcp0x55")) {
            // 换乘方案：进入换乘方案页面
            Intent intent = new Intent(this, TansferSolutionActivity.class);
            // If no transfer request was made through this activity, both extras are null.
            intent.putExtra("from", mFromStation);
            intent.putExtra("to", mToStation);
            startActivity(intent);
        } else if (action.equals("com.telnetro.app.tcp0x5A")) {
            if (mQueryFragment != null) {
                mQueryFragment.getAdContent();
            }
        } else if (action.equals("com.telnetro.app.tcp0x5B")) {
            if (mNearbyFragment != null) {
                mNearbyFragment.showNearbyStation();
            }
        } else if (action.equals("com.telnetro.app.tcp0xA3")) {
            if (mNearbyFragment != null) {
                mNearbyFragment.showNearbyLines();
            }
        } else if (action.equals("com.telnetro.app.tcp0x59")) {
            if (mFollowFragment != null) {
                mFollowFragment.setListItemColor();
            }
        }
    }
}
