/*
 * Shows two lists kept in the local history database: followed bus routes (type 6) and saved
 * transfer trips (type 5), on a two-segment tab with one list visible at a time. Tapping a route
 * makes it the current route and asks MainActivity to fetch its stations. Tapping a transfer opens
 * the transfer solution screen, and long-pressing either list asks for confirmation and then
 * deletes the row. While the fragment is resumed and not hidden, a Timer sends the followed route
 * ids and directions to MainActivity every ten seconds. setListItemColor, when called, copies the
 * car counts found in AppBundle onto the matching rows.
 */
package com.telnetro.bus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.SearchActivity;
import com.telnetro.bus.activity.TansferSolutionActivity;
import com.telnetro.bus.adapter.StationAttentionAdapter;
import com.telnetro.bus.adapter.TransferAttentionAdapter;
import com.telnetro.bus.base.BaseFragment;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.OperatingLine;
import com.telnetro.bus.bean.OperatingLineResult;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.SegmentControlView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FollowFragment extends BaseFragment {

    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.btnTitleBack)
    ImageView mIvTitleBack;
    @BindView(R.id.sc_view)
    SegmentControlView mScView;
    @BindView(R.id.llytStationAttention)
    LinearLayout mLlytStationAttention;
    @BindView(R.id.llytTransferAttention)
    LinearLayout mLlytTransferAttention;
    @BindView(R.id.llytAddAttention)
    LinearLayout mLlytAddAttention;
    @BindView(R.id.lvAttention)
    ListView mAttentionlst;
    @BindView(R.id.lvTransferAttention)
    ListView mTransferAttention;

    /**
     * Rows of the followed-routes list. The adapter holds this same list object, so its contents
     * are cleared and refilled in place, and only initList replaces it together with a new
     * adapter.
     */
    private List<History> mStationHistory;
    private StationAttentionAdapter mAttentionAdapter;
    /**
     * Rows of the saved-transfer list, refilled in place like mStationHistory and bound to
     * mTransferAttentionAdapter.
     */
    private List<History> mTransferHistory;
    private TransferAttentionAdapter mTransferAttentionAdapter;
    /**
     * The Timer and its task exist only while polling runs; stopTimer cancels and nulls both, so a
     * null mTimer means no polling is scheduled.
     */
    private Timer mTimer;//核心时钟
    private TimerTask mTimerTask;
    /**
     * Latest live route results, read from AppBundle by setListItemColor.
     */
    private List<OperatingLineResult.RoutesBean> mOperaLineslst;
    private String mTransferFrom;
    private String mTransferTo;

    private static boolean mHasInited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_follow, container, false);
        ButterKnife.bind(this, v);
        mTvTitleText.setText(getString(R.string.attention));
        Utils.setGone(mIvTitleBack);
        // Starts with the station segment as the shown state, matching the
        // showAttentionStationList call below.
        mIsClickChanged = false;
        initList();
        showAttentionStationList();//默认是显示关注站点
        // startTimer runs here and again in onResume; each call stops any running timer first, so
        // only one timer polls at a time.
        startTimer();
        switchRouteAndTransfer();
        return v;
    }



    /**
     * mIsClickChanged is true while the transfer list shows, so reselecting the segment already
     * shown does nothing, and each real switch reloads the newly shown list from the database.
     * Example: index 1 while the flag is false sets it true and loads the type 5 rows; a second
     * index 1 is ignored.
     */
    public void switchRouteAndTransfer(){
        mScView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                switch (newSelectedIndex) {
                    case 0:
                        if (mIsClickChanged == true) {
                            mIsClickChanged = false;
                            showAttentionStationList();
                        }
                        break;
                    case 1:
                        if (mIsClickChanged == false) {
                            mIsClickChanged = true;
                            showAttentionTransferList();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * True while the transfer segment is shown and false while the station segment is; reset in
     * onCreateView.
     */
    private boolean mIsClickChanged = false;

    
    @Override
    public void onResume() {
        super.onResume();
        //当页面执行恢复的时候，就去读取数据库，同时执行定时作业方案
        try {
            // initList builds new lists and adapters and sets them on both ListViews with fresh
            // listeners, so the queries below fill the new lists; the visibility of the two panels
            // is left as it was.
            initList();//将adapter在resume时重新进行初始化
            mStationHistory.clear();
            mStationHistory.addAll(DBHelper.getInstance(getActivity()).QueryHistory(6));
            mAttentionAdapter.notifyDataSetChanged();
            mTransferHistory.clear();
            mTransferHistory.addAll(DBHelper.getInstance(getActivity()).QueryHistory(5));
            mTransferAttentionAdapter.notifyDataSetChanged();
            // startTimer reads the station history again and restarts polling using the reloaded
            // list, but only while the tab shows.
            if (!isHidden()) {
                startTimer();
            }
        } catch (Exception e) {
            // Any failure while reloading, such as a database error, is only printed, and the
            // lists stay as far as they got.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment leaves the foreground; onResume restarts it.
        stopTimer();
    }

    /**
     * 在销毁的时候再关闭Timer
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTimer does nothing when both fields are already null, so a second stop after onPause
        // is harmless.
        stopTimer();

    }

    /**
     * fragment在隐藏和显示自己的时候，要去执行停止任务方法，和再显示时去执行任务方法；
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        //判断fragment隐藏与否
        if(!hidden){
            // Show and hide transactions do not pass through onPause or onResume, so this is where
            // polling follows the fragment's visibility.
            startTimer();
        }else {
            stopTimer();
        }
        super.onHiddenChanged(hidden);
    }

    public void initList() {
        // Each call replaces both lists and adapters; the listeners below read the list fields at
        // click time, so they always see the current lists.
        mStationHistory = new ArrayList<>();
        mAttentionAdapter = new StationAttentionAdapter(mStationHistory, getActivity());
        mAttentionlst.setAdapter(mAttentionAdapter);
        mTransferHistory = new ArrayList<>();
        mTransferAttentionAdapter=new TransferAttentionAdapter(mTransferHistory,getActivity());
        mTransferAttention.setAdapter(mTransferAttentionAdapter);

        /**
         * 点击关注站点 请求相应线路的站点信息
         */
        mAttentionlst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the saved row into a Route and makes it the app-wide current route
                // through AppBundle, then hands it to MainActivity; the cast expects the host
                // activity to be MainActivity.
                Route route = new Route();
                History history = mStationHistory.get(position);
                route.setRouteId(history.getRouteId());
                route.setLineName(history.getRouteName());
                route.setStartStation(history.getBeginStation());
                route.setEndStation(history.getEndStation());
                route.setStartTime(history.getBeginTime());
                route.setEndTime(history.getEndTime());
                route.setUpAndDown(history.getUpOrDown());
                AppBundle.setCurrentRoute(route);
                ((MainActivity)getActivity()).tcpRequestRouteStation(route);
            }
        });
        /**
         * 长按 删除 关注站点
         */
        mAttentionlst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // In the confirmation dialog, the first button only closes it and the second
                // deletes the row; returning true below consumes the long press, so the item click
                // listener does not also fire.
                String title = getResources().getString(R.string.dialog_title);
                String content = getResources().getString(R.string.dialog_content);
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.content(content)//
                        .title(title)
                        .style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))//
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))//
                        .btnTextSize(16f, 16f)//
                        .show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.superDismiss();
                                // A followed route (type 6) is identified by route id and
                                // direction together; its query history stays. The same route
                                // can be saved once going up and once going down, and only the
                                // chosen direction is deleted. Single quotes in the route id are
                                // doubled so they stay inside the SQL string literal.
                                String sql = String.format("delete from history where route_id='%s' and type=6 and upordown=%d",
                                        String.valueOf(mStationHistory.get(position).getRouteId()).replace("'", "''"),
                                        mStationHistory.get(position).getUpOrDown());//同一线路不同上下方向可以同时收藏
                                DBHelper.getInstance(getActivity()).ExecuteSql(sql);
                                List<History> list = DBHelper.getInstance(getActivity()).QueryHistory(6);
                                // Sorted with Utils.sortList, the same call setListItemColor
                                // applies after live updates, so the row order matches in both
                                // paths.
                                Utils.sortList(list);
                                mStationHistory.clear();
                                mStationHistory.addAll(list);
                                mAttentionAdapter.notifyDataSetChanged();
                                // Restarts polling because the request list is built once per
                                // startTimer call and still holds the deleted route; when no
                                // followed route remains, startTimer schedules nothing.
                                startTimer();
                            }
                        });
                return true;
            }
        });


        /**
         * 点击相应换乘收藏 跳转到换乘方案页面
         */
        mTransferAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the saved trip's start and end stations and opens TansferSolutionActivity
                // with them as the "from" and "to" extras, plus the fromQueryFragment flag.
                History history = mTransferHistory.get(position);
                mTransferFrom = history.getBeginStation();
                mTransferTo = history.getEndStation();
                Intent intent = new Intent();
                intent.putExtra("from", mTransferFrom);
                intent.putExtra("to", mTransferTo);
                intent.putExtra("fromQueryFragment", true);
                intent.setClass(getActivity(), TansferSolutionActivity.class);
                startActivity(intent);
            }
        });


        /**
         * 长按删除 换乘收藏
         */
        mTransferAttention.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String title = getResources().getString(R.string.dialog_title);
                String content = getResources().getString(R.string.dialog_content);
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.content(content)//
                        .title(title)
                        .style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))//
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))//
                        .btnTextSize(16f, 16f)//
                        .show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.superDismiss();
                                // Transfer rows are deleted by their own _id, unlike followed
                                // routes, and the list is queried again without the Utils.sortList
                                // step used for routes.
                                String sql = String.format("delete from history where _id=%d", mTransferHistory.get(position).getId());
                                DBHelper.getInstance(getActivity()).ExecuteSql(sql);
                                mTransferHistory.clear();
                                mTransferHistory.addAll(DBHelper.getInstance(getActivity()).QueryHistory(5));
                                mTransferAttentionAdapter.notifyDataSetChanged();
                            }
                        });
                return true;
            }
        });


    }

    /**
     * 开动时钟，开始自动刷新；获取的是运营线路
     */
    public void startTimer() {
        try {
            // Stopping first keeps a single timer even though startTimer is called repeatedly,
            // from onCreateView, onResume, onHiddenChanged and the delete handler.
            stopTimer();//重新启动定时前先停止定时
            mStationHistory.clear();
            // Reloads the followed routes from the database so the request reflects the saved
            // follows at this moment.
            mStationHistory.addAll(DBHelper.getInstance(getActivity()).QueryHistory(6));
            //实时请求数据
            final List<OperatingLine> operList = new ArrayList<>();
            for (int i = 0; i < mStationHistory.size(); i++) {
                OperatingLine operatingLine = new OperatingLine();
                operatingLine.setRid(mStationHistory.get(i).getRouteId().toString());
                operatingLine.setUpDown((byte) mStationHistory.get(i).getUpOrDown());
                operList.add(operatingLine);
            }
            // With no followed routes no timer is created, and mTimer stays null.
            if (mStationHistory.size() > 0) {
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ((MainActivity)getActivity()).tcpRequestRunningLine(operList);
                    }
                };
                // The first request goes out after 10 ms, then one every 1000 * 10 = 10,000 ms;
                // the task runs on the Timer's own background thread, not the UI thread.
                mTimer.schedule(mTimerTask, 10, 1000 * 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对开动的时钟进行停止
     */
    public void stopTimer() {
        try{
            // Both cancel calls are guarded and the fields are nulled, so stopTimer can be called
            // any number of times, including before any timer was started.
            if(mTimer !=null) {
                mTimer.cancel();
                mTimer = null;
            }
            if(mTimerTask !=null){
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     *load 运营中数据时--将车辆也加入到显示
     */
    public void setListItemColor() {
        // Each live result goes to the saved stations whose route id and direction both agree, in
        // whatever order the list is now.
        mOperaLineslst = AppBundle.getmRouteList();
        // When AppBundle holds no results, the rows keep their current car counts and are neither
        // sorted nor redrawn.
        if (mOperaLineslst != null && mOperaLineslst.size() > 0) {
            for (int j = 0; j < mOperaLineslst.size(); j++) {
                OperatingLineResult.RoutesBean rb = mOperaLineslst.get(j);
                // Every result is checked against every row, so the cost grows with results times
                // rows, and a row with no matching result keeps its previous car count. Example: a
                // result for route 12 with direction 1 and car count 3 sets 3 only on the route 12
                // direction 1 row, not on the route 12 direction 0 row.
                for (History history : mStationHistory) {
                    if (String.valueOf(rb.getRid()).equals(history.getRouteId()) &&
                            rb.getUpDown() == history.getUpOrDown()) {
                        history.setCarNum(rb.getCarnum());
                    }
                }
            }
            // Sorting happens after the counts are copied, so any ordering Utils.sortList bases on
            // them uses the new values before the adapter redraws.
            Utils.sortList(mStationHistory);
            mAttentionAdapter.notifyDataSetChanged();
        }
    }

    private void showAttentionStationList() {
        try {
            // Shows the station panel and hides the transfer panel, then reloads the type 6 rows;
            // the timer is left as it is.
            Utils.setVisible(mLlytStationAttention);
            Utils.setGone(mLlytTransferAttention);
            mStationHistory.clear();
            mStationHistory.addAll(DBHelper.getInstance(getActivity()).QueryHistory(6));
            mAttentionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAttentionTransferList() {
        try {
            // Mirrors showAttentionStationList for saved transfers; polling is not stopped while
            // this panel shows.
            Utils.setVisible(mLlytTransferAttention);
            Utils.setGone(mLlytStationAttention);
            mTransferHistory.clear();
            mTransferHistory.addAll(DBHelper.getInstance(getActivity()).QueryHistory(5));
            mTransferAttentionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * The add row opens SearchActivity in route search mode; when the user comes back, onResume
     * reloads both lists and restarts polling.
     */
    @OnClick(R.id.llytAddAttention)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llytAddAttention:
                Intent intent = new Intent();
                intent.putExtra("searchType", SearchActivity.ROUTE_SEARCH);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
