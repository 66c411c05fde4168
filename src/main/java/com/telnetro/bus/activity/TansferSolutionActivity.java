/*
 * Shows the bus-transfer plans between two stations: plans are either requested over TCP or copied
 * from AppBundle, then listed through SolutionAdapter. Tapping a single-leg plan asks the server
 * for that route's stations, and the onReceive branches for the route and station responses open
 * RouteStationActivity. Tapping a multi-leg plan opens the detail activity instead. Swapping the
 * endpoints sets mSolutionReverse and re-requests the plans; the 0x55 response then swaps the
 * labels and refreshes the list and the follow icon. The follow state is a history row of type 5
 * holding the begin and end station names.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.adapter.SolutionAdapter;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.bean.Transfer;
import com.telnetro.bus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘方案Activity
 */
public class TansferSolutionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tansfer_solution);

		// Binding must come before any view field is touched below.
		ButterKnife.bind(this);
		Utils.setVisible(mLlytShowTitleMore);
		mSolutionReverse = false;

		Intent intent = getIntent();
		mTvTitleText.setText(getResources().getString(R.string.transfer_plan));
		mTvTransferFrom.setText(intent.getStringExtra("from"));
		mTvTransferTo.setText(intent.getStringExtra("to"));

		// A true extra means no plans are cached yet, so they are requested and arrive later
		// through onReceive("...tcp0x55"); otherwise AppBundle already holds them.
		boolean fromQueryFragment = intent.getBooleanExtra("fromQueryFragment", false);
		if (fromQueryFragment) {
			mTcpRequestTask.tcpRequestTransferSolution(intent.getStringExtra("from"), intent.getStringExtra("to"));
		} else {
			mSolutionList.addAll(AppBundle.getLstSolution());
		}

		mAdapter = new SolutionAdapter(mSolutionList, this);
		mLvSolution.setAdapter(mAdapter);
		mLvSolution.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Each entry is one plan made of transfer legs; exactly one leg means a direct
				// ride, so the route's stations are shown directly.
				List<Transfer> lstTransfer = mSolutionList.get(arg2);
				if (lstTransfer.size() == 1) {
					enterRouteStation(lstTransfer.get(0));
				} else {
					Intent intent = new Intent();
					// The labels are read at click time, so after a swap the detail screen gets
					// the swapped order.
					String[] from_to = { mTvTransferFrom.getText().toString(), mTvTransferTo.getText().toString() };
					intent.putExtra("from_to", from_to);
					intent.putExtra("position", arg2);
					intent.setClass(TansferSolutionActivity.this, TansferSolutionDetailActivity.class);
					// The detail screen's result comes back in onActivityResult, where RESULT_OK
					// triggers a reverse.
					startActivityForResult(intent, 1);
				}
			}
		});

		//刷新收藏图标
		mRouteFollow = tansferSolutionIsFollow(mTvTransferFrom.getText().toString(), mTvTransferTo.getText().toString());
		if (mRouteFollow) {
			mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
		} else {
			mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		from = new ArrayList<String>();
		from.add(mTvTransferFrom.getText().toString());
		to = new ArrayList<String>();
		to.add(mTvTransferTo.getText().toString());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@OnClick({ R.id.btnTitleBack, R.id.btnTitleMore, R.id.ivSolutionReverse })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleBack:
			finish();
			break;

		case R.id.btnTitleMore:
			if (mRouteFollow) {
				// Single quotes are doubled so a station name such as O'Hare becomes 'O''Hare'
				// inside the SQL literal instead of ending it early.
				String sqlDelete = String.format("delete from history where begin_station='%s' and end_station='%s' and type=5", mTvTransferFrom.getText().toString().replace("'", "''"),
						mTvTransferTo.getText().toString().replace("'", "''"));
				// The database row and the in-memory flag are updated together, so the icon and
				// the stored follow state stay in step.
				mDBHelper.ExecuteSql(sqlDelete);
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);
				mRouteFollow = false;
				Utils.show(this, "取消关注");
			} else {
				String sqlInsert = String.format("insert into history(type, begin_station, end_station) values(5, '%s', '%s')", mTvTransferFrom.getText().toString().replace("'", "''"),
						mTvTransferTo.getText().toString().replace("'", "''"));
				mDBHelper.ExecuteSql(sqlInsert);
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
				mRouteFollow = true;
				Utils.show(this, "关注成功");
			}
			break;

		case R.id.ivSolutionReverse:
			//交换起点
			solutionReverse();

		default:
			break;
		}
	}

	/**
	 * 判断换乘方案是否被关注过
	 * @param from 起点
	 * @param to 终点
	 */
	public boolean tansferSolutionIsFollow(String from, String to) {
		// Scans every type-5 history row; a null list counts as not followed.
		List<History> lstHistory = mDBHelper.QueryHistory(5);
		if (null != lstHistory) {
			for (int i = 0; i < lstHistory.size(); i++) {
				History history = lstHistory.get(i);
				// Matching is by direction: a followed A→B pair returns false when asked about
				// B→A.
				if ((history.getBeginStation().equals(from)) && (history.getEndStation().equals(to))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onReceive(String action) {
		// Looks up the index of the start station in the station list; if no name matches,
		// stationInt keeps its earlier value, initially 0.
		if (action.equals("com.telnetro.app.tcp0x01")) {
			List<Station> lstStation = AppBundle.getLstStation();
			for (int j = 0; j < lstStation.size(); j++) {
				if (mTvTransferFrom.getText().toString().equals(lstStation.get(j).getStationName())) {
					stationInt = j;
					break;
				}
			}
			// The route request uses the line name of the first station in the list.
			mTcpRequestTask.tcpRequestRoute(lstStation.get(0).getLineName());

		} else if (action.equals("com.telnetro.app.tcp0x53")) {
			List<Route> lstRoute = AppBundle.getLstLine();
			for (int i = 0; i < lstRoute.size(); i++) {
				// The route sent out in enterRouteStation is matched against the returned lines by
				// direction, id and name, and the match becomes the current route for the next
				// screen.
				if (lstRoute.get(i).getUpAndDown() == route.getUpAndDown() && lstRoute.get(i).getRouteId().equals(route.getRouteId())
						&& lstRoute.get(i).getLineName().equals(route.getLineName())) {
					route = lstRoute.get(i);
					AppBundle.setCurrentRoute(route);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("stationInt", stationInt);
			intent.setClass(TansferSolutionActivity.this, RouteStationActivity.class);
			startActivity(intent);

		} else if (action.equals("com.telnetro.app.tcp0xA3")) {
			// 更新当前线路到内存并进入线路站点页面
			List<Route> lstRoute = AppBundle.getLstLine();
			for (int i = 0; i < lstRoute.size(); i++) {
				if (lstRoute.get(i).getUpAndDown() == route.getUpAndDown() && lstRoute.get(i).getRouteId().equals(route.getRouteId())
						&& lstRoute.get(i).getLineName().equals(route.getLineName())) {
					route = lstRoute.get(i);
					AppBundle.setCurrentRoute(route);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("stationInt", stationInt);
			intent.setClass(TansferSolutionActivity.this, RouteStationActivity.class);
			startActivity(intent);

		} else if (action.equals("com.telnetro.app.tcp0x55")) {			
			// The labels are swapped only when this response answers solutionReverse, and the flag
			// is cleared so the next plan response keeps them as they are.
			if (mSolutionReverse) {
				mSolutionReverse = false;
				String from = mTvTransferFrom.getText().toString();
				mTvTransferFrom.setText(mTvTransferTo.getText());
				mTvTransferTo.setText(from);
			} else {
				String from = mTvTransferFrom.getText().toString();
				mTvTransferFrom.setText(from);
				mTvTransferTo.setText(mTvTransferTo.getText());
			}
			// The list is refilled in place because the adapter holds this same list object.
			mSolutionList.clear();
			mSolutionList.addAll(AppBundle.getLstSolution());
			mAdapter.notifyDataSetChanged();

			//刷新收藏图标
			mRouteFollow = tansferSolutionIsFollow(mTvTransferFrom.getText().toString(), mTvTransferTo.getText().toString());
			if (mRouteFollow) {
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_sel);
			} else {
				mBtnTitleMore.setImageResource(R.mipmap.icon_follow_nor);
			}
		}
	}

	/**
	 * 公交换乘方案交换起点/终点，重新请求换乘方案
	 */
	public void solutionReverse() {
		// The flag is set before the request so the 0x55 response knows to swap the on-screen
		// labels.
		mSolutionReverse = true;
		String fromStation = mTvTransferTo.getText().toString();
		String toStation = mTvTransferFrom.getText().toString();
		// Stations are passed swapped while the labels are left alone until the response arrives.
		mTcpRequestTask.tcpRequestTransferSolution(fromStation, toStation);
	}

	/**
	 * 请求公交车路线站点信息
	 * @param transfer 换乘段
	 */
	public void enterRouteStation(Transfer transfer) {
		// Kept in a field because the 0x53 and 0xA3 responses compare the returned lines against
		// it.
		route = new Route();
		route.setRouteId(transfer.getRouteId());
		route.setUpAndDown(transfer.getUpAndDown());
		route.setLineName(transfer.getRouteName());
		mTcpRequestTask.tcpRequestRouteStation(route);
	}

	/*
	 * 方案详细页面返回RESULT_OK时交换起点/终点
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only the result code is checked, so any child returning RESULT_OK starts a reverse
		// request.
		if (arg1 == RESULT_OK) {
			solutionReverse();
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	@BindView(R.id.btnTitleBack) ImageButton mBtnTitleBack;
	@BindView(R.id.btnTitleMenu) ImageButton mBtnTitleMenu;
	@BindView(R.id.btnTitleMore) ImageButton mBtnTitleMore;
	@BindView(R.id.tvTitleText) TextView mTvTitleText;
	@BindView(R.id.llShowTitleMore) LinearLayout mLlytShowTitleMore;
	@BindView(R.id.tvTransferFrom) TextView mTvTransferFrom;
	@BindView(R.id.tvTransferTo) TextView mTvTransferTo;
	@BindView(R.id.lvSolution) ListView mLvSolution;
	@BindView(R.id.ivSolutionReverse) ImageView mIvSolutionReverse;

	List<String> from, to;
	/**
	 * One inner list per plan, in the order the adapter shows them, so a list position maps
	 * straight to an index here.
	 */
	private List<List<Transfer>> mSolutionList = new ArrayList<List<Transfer>>();
	private SolutionAdapter mAdapter;
	private Route route;
	/**
	 * Station position handed to RouteStationActivity; set only by the 0x01 response branch.
	 */
	int stationInt = 0;
	private boolean mRouteFollow;
	/**
	 * True only between a reverse request and the plan response that answers it.
	 */
	private boolean mSolutionReverse;
}
