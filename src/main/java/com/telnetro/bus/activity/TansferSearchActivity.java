/*
 * Lets the user pick a start and a destination, then opens the transfer plans for the pair. A
 * field is filled in one of three ways: by tapping a station searched before, by tapping a
 * transfer pair searched before (this fills both fields), or from SearchActivity's result.
 * onResume reloads both history lists from the database, and the item click handlers look entries
 * up by position in those same lists. Searching stores the pair as type 2 history, and following
 * it stores it as type 5.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transfer search: the start and the destination are picked through station search, from the
 * stations searched before (type 3) or from the transfers searched before (type 2); the search
 * opens the transfer plans, and the title button follows the pair (type 5).
 */
public class TansferSearchActivity extends BaseActivity {
    ImageButton mBtnTitleBack;
    ImageButton mBtnTitleMenu;
    ImageButton mBtnTitleMore;
    TextView mTvTitleText;
    RadioButton mRbHotpois;
    RadioButton mRbHistory;
    LinearLayout mLlytHotpois;
    LinearLayout mLlytHistory;
    ListView mLvHotpois;
    ListView mLvHistory;
    ImageButton mIbDelHistory;
    ImageView mIvStationExchange;
    TextView mTvFromStation;
    TextView mTvToStation;
    Button mBtnTransferSearch;

    /**
     * Each list is kept in the same order as the rows of its ListView, because the item clicks
     * index it by position. flushHistory replaces both lists together with both adapters.
     */
    private List<History> mStationHistory = new ArrayList<>();
    private List<History> mTransferHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tansfer_search);
        // Must run after setContentView so the views exist, and before the lines below use the
        // fields.
        ButterKnife.bind(this);
        mTvTitleText.setText(getString(R.string.transfer_plan));
        mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);

        mLvHotpois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 先填起点，起点已有时填终点
                String station = mStationHistory.get(position).getBeginStation();
                // Example: with the start empty, the tapped station becomes the start. With the
                // start already set, it goes to the destination and replaces whatever was there.
                if (mTvFromStation.getText().toString().isEmpty()) {
                    mTvFromStation.setText(station);
                } else {
                    mTvToStation.setText(station);
                }
            }
        });
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvFromStation.setText(mTransferHistory.get(position).getBeginStation());
                mTvToStation.setText(mTransferHistory.get(position).getEndStation());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps both lists in step with the database each time the screen comes
        // back to the front.
        flushHistory();
    }

    private void flushHistory() {
        // Type 3 rows hold a single station in beginStation, and type 2 rows hold a start and
        // destination pair. Both are read fresh so the adapters and the click handlers share the
        // same data.
        mStationHistory = mDBHelper.QueryHistory(3);
        mTransferHistory = mDBHelper.QueryHistory(2);
        List<Map<String, Object>> stations = new ArrayList<>();
        for (History history : mStationHistory) {
            Map<String, Object> map = new HashMap<>();
            map.put("txt", history.getBeginStation());
            stations.add(map);
        }
        List<Map<String, Object>> transfers = new ArrayList<>();
        for (History history : mTransferHistory) {
            Map<String, Object> map = new HashMap<>();
            // Example: a pair from Park to Harbor is shown as "Park -> Harbor".
            map.put("txt", String.format("%s -> %s", history.getBeginStation(), history.getEndStation()));
            transfers.add(map);
        }
        mLvHotpois.setAdapter(new SimpleAdapter(this, stations, R.layout.history_item, new String[]{"txt"}, new int[]{R.id.tv_history_item}));
        mLvHistory.setAdapter(new SimpleAdapter(this, transfers, R.layout.history_item, new String[]{"txt"}, new int[]{R.id.tv_history_item}));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that returned OK fills a field, so a cancel leaves both unchanged. Request
        // code 1 fills the start and any other code fills the destination, matching the codes sent
        // from onClick.
        if (resultCode == RESULT_OK) {
            (requestCode == 1 ? mTvFromStation : mTvToStation).setText(data.getStringExtra("station"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so the exchange case swaps the values as they were at the moment
        // of the click.
        String from = mTvFromStation.getText().toString();
        String to = mTvToStation.getText().toString();
        switch (v.getId()) {
            case R.id.rbHotpois:
                Utils.setVisible(mLlytHotpois);
                Utils.setGone(mLlytHistory);
                break;
            case R.id.rbHistory:
                Utils.setVisible(mLlytHistory);
                Utils.setGone(mLlytHotpois);
                break;
            case R.id.ibDelHistory:
                // Clears only transfer pairs (type 2). Searched stations (type 3) and followed
                // pairs (type 5) stay.
                mDBHelper.ExecuteSql("delete from history where type=2");
                flushHistory();
                break;
            case R.id.ivStationExchange:
                mTvFromStation.setText(to);
                mTvToStation.setText(from);
                break;
            case R.id.tvFromStation:
            case R.id.tvToStation:
                Intent search = new Intent(this, SearchActivity.class);
                search.putExtra("searchType", SearchActivity.STATION_SEARCH);
                // The clicked view's id picks request code 1 for the start field and 2 for the
                // destination; onActivityResult reads that code back.
                startActivityForResult(search, v.getId() == R.id.tvFromStation ? 1 : 2);
                break;
            case R.id.btnTitleMore:
                // A pair is followed only if it passes the same checks as a search. It is saved as
                // type 5 and the icon then switches to the selected one.
                if (checkStations(from, to)) {
                    saveHistory(5, from, to);
                    mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
                    Utils.show(this, getString(R.string.attention_success));
                }
                break;
            case R.id.btnTransferSearch:
                if (checkStations(from, to)) {
                    // The pair is saved and the history reloaded before the plans open, so the
                    // list already shows it when the user comes back.
                    saveHistory(2, from, to);
                    flushHistory();
                    Intent intent = new Intent(this, TansferSolutionActivity.class);
                    intent.putExtra("from", from);
                    intent.putExtra("to", to);
                    intent.putExtra("fromQueryFragment", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Keeps the pair once in the history of that type, as the newest entry.
     */
    private void saveHistory(int type, String from, String to) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Deleting the same pair first means a repeated search never adds a second row. The values
        // are passed as bind arguments, not spliced into the SQL text.
        db.execSQL("delete from history where begin_station=? and end_station=? and type=?", new Object[]{from, to, type});
        db.execSQL("insert into history(type, begin_station, end_station) values(?, ?, ?)", new Object[]{type, from, to});
    }

    /**
     * Both stations given and different; otherwise says which is wrong.
     */
    private boolean checkStations(String from, String to) {
        // The checks run in order: an empty start is reported before an empty destination, and
        // equality only when both are given. Example: with both empty, only the start tip is
        // shown.
        if (from.isEmpty()) {
            Utils.show(this, getString(R.string.src_tips));
        } else if (to.isEmpty()) {
            Utils.show(this, getString(R.string.des_tips));
        } else if (from.equals(to)) {
            Utils.show(this, getString(R.string.src_des_compare));
        } else {
            return true;
        }
        return false;
    }
}
