/*
 * Looks up a bus by its plate number (typed, picked from the history list or spoken) and opens the
 * station list of the route that bus is running. requestNumber sends the plate over TCP, shows a
 * progress dialog and arms a six-second WaitResponse timeout. The replies arrive in onReceive as a
 * chain: the position reply records the plate and asks for stations, the station reply asks for
 * the route by line name, and the route reply opens RouteStationActivity. busNumber and mRoute
 * carry the plate and the bus's route id and direction between steps. Plates are history rows of
 * type 4, and flushHistory reloads them after every change.
 */
package com.telnetro.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.telnetro.bus.R;
import com.telnetro.bus.app.AppManager;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Bus;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.utils.StringUtils;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.dialog.LzNewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberSearchActivity extends BaseActivity {

    /** 当前选中的历史记录 */
    private History mHistory;
    /** 线路 */
    private Route mRoute;
    /** 站点列表 */
    private List<Station> lstStation;
    /** 记录列表 */
    private List<History> mHistoryList;

    /** 车牌号 */
    private String busNumber;
    @BindView(R.id.btnTitleBack) ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMenu) ImageButton mBtnTitleMenu;
    @BindView(R.id.btnTitleMore) ImageButton mBtnTitleMore;
    @BindView(R.id.tvNumberSearchPrompt) TextView mTvNumberSearchPrompt;
    @BindView(R.id.actvBusNumber) AutoCompleteTextView mActvBusNumber;
    @BindView(R.id.tvTitleText) TextView mTvTitleText;
    @BindView(R.id.lvHistory) ListView mLvHistory;
    @BindView(R.id.ibDelHistory)ImageButton mIbDelHistory ;
    private RecognizerDialog mRecognizerDialog;
    /**
     * Created with the activity on the main thread, so the WaitResponse timeout also runs there
     * and may close the dialog.
     */
    private final Handler mHandler = new Handler();
    /**
     * One shared instance, so removeCallbacks can cancel the pending timeout before a new one is
     * posted or when a final reply arrives.
     */
    private final WaitResponse mWaitResponse = new WaitResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_search);
        ButterKnife.bind(this);

        mTvTitleText.setText(getString(R.string.query_license));
        mTvNumberSearchPrompt.setText(getString(R.string.query_license_hint));
        mActvBusNumber.setHint(getString(R.string.imput_license_no));
        mRecognizerDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");

        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                    long l) {
                // The adapter is built from mHistoryList in the same order, one row per entry, so
                // the clicked position indexes the matching History.
                mHistory = mHistoryList.get(position);
                busNumber = mHistory.getNumber();
                requestNumber();
            }
        });

        mLvHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position,
                    long l) {
                LzNewDialog dlg = new LzNewDialog(NumberSearchActivity.this);
                dlg.showDialog(0, getString(R.string.dialog_title), getString(R.string.dialog_content),
                        new LzNewDialog.LzNewDialogListener() {
                            @Override
                            public void onClick(int btn) {
                                // Only button 1 deletes the row; any other value leaves the
                                // history unchanged.
                                if (btn == 1) {
                                    mDBHelper.ExecuteSql(String.format("delete from history where _id=%d",
                                            mHistoryList.get(position).getId()));
                                    // Reloading keeps the list rows and mHistoryList aligned;
                                    // without it, later positions would point at the wrong History
                                    // entries.
                                    flushHistory();
                                }

                            }
                        });
                // Consumed, so the normal click doesn't follow the long press.
                return true;
            }
        });

        mIbDelHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LzNewDialog dlg = new LzNewDialog(NumberSearchActivity.this);
                dlg.showDialog(0, getString(R.string.dialog_title), getString(R.string.is_del_all_history_record),
                        new LzNewDialog.LzNewDialogListener() {
                            @Override
                            public void onClick(int btn) {
                                if (btn == 1) {
                                    // Removes every type 4 row, which is every plate in this list;
                                    // history rows of other types are kept.
                                    mDBHelper.ExecuteSql("delete from history where type=4");
                                    flushHistory();
                                }

                            }
                        });
            }
        });
    }

    @OnClick({R.id.btnTitleBack, R.id.btnNumberSearch, R.id.btnSpeak})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSpeak:
                showReconigizerDialog();
                break;
            case R.id.btnNumberSearch:
                // Trimmed, so input of only spaces counts as empty and sends no request.
                busNumber = mActvBusNumber.getText().toString().trim();
                if(busNumber.isEmpty()) {
                    Toast.makeText(this, getString(R.string.imput_license_no), Toast.LENGTH_SHORT).show();
                }else{
                    requestNumber();
                }
                break;
            case R.id.btnTitleBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按车牌号请求车辆位置
     */
    private void requestNumber() {
        showProgressDialog();
        // busNumber must be set before this call, because onReceive later writes it to history and
        // passes it on to the route screen.
        mTcpRequestTask.tcpRequestBusPosition(null, (byte) 0, busNumber, 11);
        // 60 * 100 ms is 6 seconds. A reply, or the next search, takes the timeout back.
        mHandler.removeCallbacks(mWaitResponse);
        mHandler.postDelayed(mWaitResponse, 60 * 100);
    }

    
    /**
     * 语音识别
     */
    private void showReconigizerDialog() {
        mRecognizerDialog.setEngine("sms", null, null);
        mRecognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        // A fresh builder for each dialog show, so text from an earlier recognition is not carried
        // over; onResults may be called several times, and each batch is appended until onEnd.
        final StringBuilder sb = new StringBuilder();
        mRecognizerDialog.setListener(new RecognizerDialogListener() {

		public void onResults(ArrayList<RecognizerResult> result, boolean isLast) {
			for (RecognizerResult recognizerResult : result) {
				sb.append(recognizerResult.text);
			}
		}
		
		public void onEnd(SpeechError error) {
			setText(sb.toString());//显示识别的文字
		}
	});
    // Clears the field before the dialog opens; onEnd later fills it with whatever text was
    // collected.
    setText("");
	mRecognizerDialog.show();

}

private void setText(String string){//识别出来的文字
	    // Full-width commas and full stops are removed before StringUtils.numberUppToLow runs, so
	    // "A12，3。" is passed on as "A123".
	    String number = StringUtils.numberUppToLow(string.replace("，", "").replace("。", ""));
	    mActvBusNumber.setText(number);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up plates recorded while another screen was in front.
        flushHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReceive(String action) {
        //查询某条线路的所有站点请求的响应
        if (action.equals("com.telnetro.app.tcp0x01")) {
            // Reply to the station request sent by queryRouteStation; only the first station's
            // line name is used to ask for the route.
            lstStation = AppBundle.getLstStation();
            if (lstStation != null && lstStation.size() > 0)
                //请求获取线路信息
                mTcpRequestTask.tcpRequestRoute(lstStation.get(0).getLineName());
        } else if (action.equals("com.telnetro.app.tcp0x53")) {
            // Reply to the route request: the first route whose direction equals the direction
            // from the bus in queryRouteStation becomes the current route, and the loop stops
            // there.
            List<Route> lstRoute = AppBundle.getLstLine();
            for (int i = 0; i < lstRoute.size(); i++) {
                // 上下行匹配则跳转到路线站点列表
                if (lstRoute.get(i).getUpAndDown() == mRoute.getUpAndDown()) {
                    AppBundle.setCurrentRoute(lstRoute.get(i));
                    Intent intent = new Intent();
                    intent.putExtra("busNumber", busNumber);
                    intent.setClass(NumberSearchActivity.this, RouteStationActivity.class);
                    startActivity(intent);
                    break;
                }
            }
            // Runs whether or not a direction matched, so a failed match closes the dialog without
            // a message or a new screen.
            mHandler.removeCallbacks(mWaitResponse);
            closeProgressDialog();
            //车辆位置请求的响应
        } else if (action.equals("com.telnetro.app.tcp0x04")) {
            // 转义单引号，避免拼接 SQL 出错
            String safeNumber = busNumber.replace("'", "''");
            String sqlDeltete = String.format("delete from history where number='%s' and type=4", safeNumber);
            String sqlInsert = String.format("insert into history(type, number) values(4, '%s')", safeNumber);

            // Delete then insert keeps one row per plate, so a repeated search replaces the old
            // row instead of adding a second one.
            mDBHelper.ExecuteSql(sqlDeltete);
            mDBHelper.ExecuteSql(sqlInsert);
            flushHistory();
            // The timeout is not cancelled here; it keeps running until the route reply or the
            // not-found reply arrives.
            queryRouteStation();
        } else if (action.equals("com.telnetro.app.tcp0x08")) {
            Toast.makeText(NumberSearchActivity.this, "查无此车辆", Toast.LENGTH_SHORT).show();
            mHandler.removeCallbacks(mWaitResponse);
            closeProgressDialog();
        }
    }

    /**
     * 查询线路站点
     */
    private void queryRouteStation() {
        // Only the first bus in the reply is used; with a null or empty list no further request is
        // sent, and only the timeout ends the wait.
        List<Bus> lstBus = AppBundle.getLstBus();
        if (lstBus != null && lstBus.size() > 0) {
            Bus bus = lstBus.get(0);
            mRoute = new Route();
            mRoute.setRouteId(bus.getRouteId());
            mRoute.setUpAndDown(bus.getUpAndDown());
            //根据线路信息获取站点信息
            mTcpRequestTask.tcpRequestRouteStation(mRoute);
        }
    }

    private void flushHistory() {
        mHistoryList = mDBHelper.QueryHistory(4);
        // The "txt" key of each map fills the tv_history_item view of its row.
        mLvHistory.setAdapter(new SimpleAdapter(this, getHistoryData(), R.layout.history_item, new String[]{"txt"}, new int[]{R.id.tv_history_item}));
    }

    private List<Map<String, Object>> getHistoryData() {
        List<Map<String, Object>> lstMap = new ArrayList<>();
        // Returns an empty list when no history has been loaded, so the adapter shows no rows
        // instead of failing.
        if (mHistoryList != null) {
            for (int i = 0; i < mHistoryList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                String txt = String.format("%s", mHistoryList.get(i).getNumber());
                map.put("txt", txt);
                lstMap.add(map);
            }
        }
        return lstMap;
    }

    /**
     * A timeout for a search that got no reply. It closes the progress dialog and, if this
     * screen is still the one in front, shows "no such plate".
     */
    class WaitResponse implements Runnable {
        @Override
        public void run() {
            closeProgressDialog();

            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity.getClass().equals(NumberSearchActivity.class)) {
                Utils.show(NumberSearchActivity.this, "查无此车牌");
            }
        }
    }
}
