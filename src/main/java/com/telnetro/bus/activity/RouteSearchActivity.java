/*
 * Lists saved route-search history and lets the user reopen one entry, delete one, or clear them
 * all. History rows of type 1 are reloaded from the database through mDBHelper on every resume and
 * after each deletion, and shown through a SimpleAdapter whose rows line up index for index with
 * mHistoryList. Tapping a row rebuilds its route, makes it current in AppBundle and requests the
 * route's stations; the 0x01 action in onReceive then opens RouteStationActivity, or shows a toast
 * when there are no stations. The route-number entry opens SearchActivity in route-search mode.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.utils.UiUtils;
import com.telnetro.bus.widget.dialog.LzNewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSearchActivity extends BaseActivity {
    @BindView(R.id.btnTitleBack)
    ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMenu)
    ImageButton mBtnTitleMenu;
    @BindView(R.id.btnTitleMore)
    ImageButton mBtnTitleMore;
    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.ibDelHistory)
    ImageButton mIbDelHistory;
    @BindView(R.id.lvHistory)
    ListView mLvHistory;

    /**
     * History rows in display order; list positions index into it directly, so it must always be
     * refreshed together with the adapter.
     */
    private List<History> mHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_search);
        ButterKnife.bind(this);

        // Hides the menu button on this screen.
        UiUtils.setGone(mBtnTitleMenu);

        // title page
        mTvTitleText.setText(getResources().getString(R.string.route_search));

        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                // The tapped position is the index into mHistoryList.
                queryRouteStation(position);
            }
        });

        mLvHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int position, long arg3) {
                LzNewDialog dlg = new LzNewDialog(RouteSearchActivity.this);

                String title = RouteSearchActivity.this.getResources().getString(R.string.dialog_title);
                String content = RouteSearchActivity.this.getResources().getString(R.string.dialog_content);

                // Only button 1 deletes; any other button closes the dialog and leaves the row as
                // it was.
                dlg.showDialog(0, title, content, new LzNewDialog.LzNewDialogListener() {
                    @Override
                    public void onClick(int btn) {
                        if (btn == 1) {
                            // The row's _id is read when the button is pressed, and the list is
                            // then reloaded so positions match the database again.
                            mDBHelper.ExecuteSql(String.format(
                                    "delete from history where _id=%d",
                                    mHistoryList.get(position).getId()));
                            flushHistory();
                        }
                    }
                });

                // Consumed, so the short-click handler doesn't also run after a long press.
                return true;
            }
        });

        // delete all history
        mIbDelHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LzNewDialog dlg = new LzNewDialog(RouteSearchActivity.this);

                String title = RouteSearchActivity.this.getResources().getString(R.string.dialog_title);
                String prompt = RouteSearchActivity.this.getResources().getString(R.string.is_del_all_history_record);

                dlg.showDialog(0, title, prompt, new LzNewDialog.LzNewDialogListener() {
                    @Override
                    public void onClick(int btn) {
                        if (btn == 1) {
                            // Deletes only type 1 rows, the same type that flushHistory loads.
                            mDBHelper.ExecuteSql("delete from history where type=1");
                            flushHistory();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on every resume, not once in onCreate, makes the list reflect the database
        // each time the screen returns.
        flushHistory();

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.btnTitleBack, R.id.tvRouteNumber, R.id.tvRouteViewMap})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
            case R.id.tvRouteNumber:
                Intent intent = new Intent();
                // The extra tells SearchActivity to search by route.
                intent.putExtra("searchType", SearchActivity.ROUTE_SEARCH);
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one map per history row with the single key "txt", holding the route name followed by
     * the end station, to match the adapter's from and to arrays; a null history gives an empty
     * list.
     */
    private List<Map<String, Object>> getHistoryData(){
        List<Map<String, Object>> lstMap = new ArrayList<>();

        if (mHistoryList != null) {
            for (int i = 0; i < mHistoryList.size(); ++i) {
                Map<String, Object> map = new HashMap<>();
                String txt = String.format("%s, 开往 %s",
                        mHistoryList.get(i).getRouteName(),
                        mHistoryList.get(i).getEndStation());
                map.put("txt", txt);
                lstMap.add(map);
            }
        }

        return lstMap;
    }

    private void flushHistory() {
        mHistoryList = mDBHelper.QueryHistory(1);
        // A new adapter is set on every refresh, so the view always shows the rows of the latest
        // query.
        mLvHistory.setAdapter(new SimpleAdapter(this, getHistoryData(), R.layout.history_item,
                new String[]{"txt"}, new int[]{R.id.tv_history_item}));
    }

    /**
     * Rebuilds a Route from the history row and makes it current before the request, because the
     * 0x01 reply handler opens RouteStationActivity, which reads the current route and its
     * stations from AppBundle.
     */
    private void queryRouteStation(int position) {
        Route route = new Route();
        route.setRouteId(mHistoryList.get(position).getRouteId());
        route.setLineName(mHistoryList.get(position).getRouteName());
        route.setUpAndDown(mHistoryList.get(position).getUpOrDown());
        route.setStartStation(mHistoryList.get(position).getBeginStation());
        route.setEndStation(mHistoryList.get(position).getEndStation());
        route.setStartTime(mHistoryList.get(position).getBeginTime());
        route.setEndTime(mHistoryList.get(position).getEndTime());
        AppBundle.setCurrentRoute(route);
        mTcpRequestTask.tcpRequestRouteStation(route);
    }

    @Override
    public void onReceive(String action) {
        // Only the station-list action is handled; a null or empty station list shows a toast
        // instead of opening the stations screen.
        if (action.equals("com.telnetro.app.tcp0x01")) {
            if (AppBundle.getLstStation() != null &&
                    AppBundle.getLstStation().size() != 0) {
                Intent intent = new Intent(RouteSearchActivity.this,
                        RouteStationActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(RouteSearchActivity.this, "当前线路没有站点！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
