/*
 * Lets the user pick a bus route or a bus station, in the mode given by the "searchType" intent
 * extra. Each edit in the search box starts a request through the inherited mTcpRequestTask.
 * Replies come back either as broadcast actions in onReceive or, for stations in the city named
 * 惠州公交, as an XML message to mHandler. In both cases the results are read from AppBundle into
 * mItemList, the one list that backs the shared SimpleAdapter. Tapping an entry writes a history
 * row through mDBHelper. A route then triggers a station request, while a station is sent back to
 * the caller via setResult and the activity finishes.
 */
package com.telnetro.bus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.task.HttpRequestTask;
import com.telnetro.bus.utils.StringUtils;
import com.telnetro.bus.utils.UiUtils;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.utils.XmlParser;
import com.telnetro.bus.widget.dialog.LzNewDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

	/**
	 * Mode values for the "searchType" extra. onCreate sets up only ROUTE_SEARCH, STATION_SEARCH
	 * and STATION_MAP, while MAP_STATION_FROM and MAP_STATION_TO are used only when a list row is
	 * tapped.
	 */
	public static final int DEFAULT_SEARCH = 0;
	public static final int ROUTE_SEARCH = 1;
	public static final int STATION_SEARCH = 2;
	public static final int STATION_MAP = 3;
	public static final int MAP_ROUTE_SEARCH = 4;
	public static final int MAP_STATION_FROM = 5;
	public static final int MAP_STATION_TO = 6;

	/********** 视图相关 ***********/
	@BindView(R.id.actvSearch)
	AutoCompleteTextView mActvSearch;
	@BindView(R.id.ibSpeak)
	ImageButton mIbSpeak;
	@BindView(R.id.ibSearch)
	ImageButton mIbSearch;
	@BindView(R.id.lvSearch)
	ListView mLvSearch;
	@BindView(R.id.llytHistory)
	LinearLayout mLlytHistory;
	@BindView(R.id.llytStationHistory)
	LinearLayout mLlytStationHistory;
	@BindView(R.id.lvHistory)
	ListView mLvHistory;
	@BindView(R.id.ibDelHistory)
	ImageButton mIbDelHistory;
	@BindView(R.id.ivSp)
	ImageView mIvSp;

	/*********** stuff field *************/
	private int mSearchType;
	private SimpleAdapter mSimpleAdapter;
	/**
	 * Each query method clears and refills this list in place instead of replacing it, so
	 * mSimpleAdapter keeps pointing at the same object. Rows hold "img" and "txt", and station
	 * rows from searchStation also hold "lat" and "lng".
	 */
	private List<Map<String, Object>> mItemList;
	private List<String> mStationList = new ArrayList<String>();
	private List<Station> mHzStationList = new ArrayList<Station>();
	private List<History> mHistoryList;
	private RecognizerDialog mRecognizerDialog;
	private LzNewDialog mSyncDialog;
	/**
	 * mTcpRequest and mHandlerTcpRequest hold the pending delayed route lookup, so the next
	 * keystroke can cancel it.
	 */
	private TcpRequest mTcpRequest;
	private Handler mHandlerTcpRequest;
	private ArrayList<HashMap<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		ButterKnife.bind(this);

		// 公交路线检索
		mItemList = new ArrayList<Map<String, Object>>();
		// Only the "img" and "txt" keys of each row are bound to the row layout.
		mSimpleAdapter = new SimpleAdapter(this, mItemList,
				R.layout.search_list_item, new String[] { "img", "txt" },
				new int[] { R.id.ivSearchItem, R.id.tvSearchItem });
		mLvSearch.setAdapter(mSimpleAdapter);
		mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 隐藏软键盘
				if (getWindow().peekDecorView() != null) {
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(
							getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// selectedRoute indexes AppBundle.getLstLine() with the row position, which relies
				// on listRoute and queryRoute having built exactly one row per route in that
				// list's order.
				if (mSearchType == ROUTE_SEARCH || mSearchType == STATION_MAP) {
					selectedRoute(position);
				} else if (mSearchType == STATION_SEARCH
						|| mSearchType == MAP_STATION_FROM
						|| mSearchType == MAP_STATION_TO) {

					// 惠州公交站点
					if (AppBundle.getCurrentCityInfo().getName()
							.equals("惠州公交")) {
						AppBundle.setLat(Double.parseDouble(mItemList
								.get(position).get("lat").toString()));
						AppBundle.setLng(Double.parseDouble(mItemList
								.get(position).get("lng").toString()));
					}
					selectedStation(mItemList.get(position).get("txt")
							.toString());
				}
			}
		});

		// 搜索类型
		mSearchType = getIntent().getIntExtra("searchType", DEFAULT_SEARCH);
		switch (mSearchType) {
			// 班车搜索
			case ROUTE_SEARCH:
				mActvSearch.setHint(getString(R.string.input_route));
				routeSearch();
				// Route mode starts with an empty-string class-info request, so a list can arrive
				// before the user types anything.
				mTcpRequestTask.tcpRequestClassInfo("");
				break;

			// 站点搜索
			case STATION_SEARCH:
				mActvSearch.setHint(getString(R.string.input_station));
				stationSearch();
				break;

			// 显示班车条幅
			case STATION_MAP:
				listRoute();
				break;
			default:
				break;
		}

	}

	/**
	 * 去除惠州本地公交重复站点
	 */
	private List<Station> removeDuplicateStation() {
		// Clearing here lets searchStation, which only appends, start from an empty list.
		mItemList.clear();
		mHzStationList = AppBundle.getLstHzStation();
		System.out.println(mHzStationList);
		// Keeps the first station of each name. The inner loop walks backward so removing index j
		// never shifts an index not yet checked. Example: names [A,B,A,C,B] become [A,B,C,B] at
		// i=0 and then [A,B,C] at i=1. An empty or one-item list skips the loop.
		for (int i = 0; i < mHzStationList.size() - 1; i++) {
			for (int j = mHzStationList.size() - 1; j > i; j--) {
				if (mHzStationList.get(i).getStationName()
						.equals(mHzStationList.get(j).getStationName())) {
					mHzStationList.remove(j);
				}
			}
		}
		return mHzStationList;
	}

	/********** 页面按钮点击事件 *********/
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mActvSearch.setText(list.get(position).get("TaxiDestination").toString());
	}

	@OnClick({ R.id.ibSpeak })
	public void onClick(View v) {
		// The speak button only sets the AppBundle dialog flag.
		if (v.getId() == R.id.ibSpeak)
			AppBundle.setShowDlg(true);

	}

	/*********** 语音输入 ************/

	private void showReconigizerDialog() {
		mRecognizerDialog.setEngine("sms", null, null);
		mRecognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		// Collects text across every onResults call for one dialog session, and the joined text is
		// applied once in onEnd.
		final StringBuilder sb = new StringBuilder();
		mRecognizerDialog
				.setListener(new RecognizerDialogListener() {

					public void onResults(ArrayList<RecognizerResult> results,
							boolean isLast) {

						for (RecognizerResult recognizerResult : results) {
							sb.append(recognizerResult.text);
						}

					}

					@Override
					public void onEnd(SpeechError error) {
						rgSetText(sb.toString());
					}
				});
		// Clears the search box before the recognizer dialog opens.
		rgSetText("");
		mRecognizerDialog.show();
	}

	private void rgSetText(String text) {
		// Removes the full-width comma and full stop, lowercases the text, then passes it through
		// StringUtils.numberUppToLow. Only the route, station and map modes write the result into
		// the box, and other modes drop it.
		text = text.replace("，", "").replace("。", "").toLowerCase();
		text = StringUtils.numberUppToLow(text);
		switch (mSearchType) {
			// 班车号检索
			case ROUTE_SEARCH:
				mActvSearch.setText(text);
				break;

			// 站点检索
			case STATION_SEARCH:
				mActvSearch.setText(text);
				break;

			// 地图班车列表检索
			case STATION_MAP:
				mActvSearch.setText(text);
				break;

			default:
				break;
		}

	}

	/*********** 公交列表 ************/
	private void listRoute() {
		// Used for STATION_MAP: lists every route held in AppBundle without any filtering.
		UiUtils.setGone(mLlytHistory);
		UiUtils.setVisible(mLvSearch);

		mItemList.clear();
		List<Route> lstRoute = AppBundle.getLstLine();
		if (lstRoute != null) {
			for (Route route : lstRoute) {
				String rname = processRouteName(route.getLineName());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", R.mipmap.tips_route);
				map.put("txt",
						String.format("%s 开往 %s", rname, route.getEndStation()
								.trim()));
				// The "color" key is not among the keys bound by mSimpleAdapter.
				if (route.getCarNum() > 0) {
					map.put("color", R.color.blue);
				} else {
					map.put("color", R.color.gray);
				}
				mItemList.add(map);
			}
			if (lstRoute != null && lstRoute.size() > 0) {
				UiUtils.setVisible(mIvSp);
			} else {
				UiUtils.setGone(mIvSp);
			}
			mSimpleAdapter.notifyDataSetChanged();
		}
	}

	/*********** 路线搜索 ************/
	private void routeSearch() {
		UiUtils.setGone(mLlytHistory);
		UiUtils.setVisible(mLvSearch);

		mActvSearch.addTextChangedListener(new SearchTextWatcher());

		mIbSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mActvSearch.getText().toString().isEmpty())
					Toast.makeText(SearchActivity.this,
							getString(R.string.input_rout_name_tips),
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 添加搜索到的班车列表项
	private void queryRoute() {
		// Rebuilds the route rows after a route reply broadcast, sorting AppBundle's list with
		// Utils.sortLineList before reading it. Any exception is printed and the rows built so far
		// stay in mItemList.
		int carNum = 0;
		String rname;
		mItemList.clear();
		try {
			List<Route> lstRoute = AppBundle.getLstLine();
			Utils.sortLineList(lstRoute);
			for (Route route : lstRoute) {
				rname = route.getLineName();
				carNum = route.getCarNum();
				Map<String, Object> map = new HashMap<String, Object>();
				// A route with at least one car gets the occupied-car icon, and zero or fewer gets
				// the empty one.
				if (carNum > 0) {
					map.put("img", R.mipmap.iv_exsit_car);
				} else {
					map.put("img", R.mipmap.iv_empty_car);
				}
				map.put("txt",
						String.format("%s 开往 %s", rname, route.getEndStation()
								.trim()));
				mItemList.add(map);
			}
			if (lstRoute != null && lstRoute.size() > 0) {
				UiUtils.setVisible(mIvSp);
			} else {
				UiUtils.setGone(mIvSp);
			}
			mSimpleAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void selectedRoute(int position) {
		try {
			List<Route> lstRoute = AppBundle.getLstLine();
			// Guards against a tap that lands past the end of the current route list, which can
			// happen if that list changed after the rows were built.
			if (lstRoute == null || lstRoute.size() <= position)
				return;
			Route route = lstRoute.get(position);
			AppBundle.setCurrentRoute(route);

			// Deleting any earlier row with the same route id and direction before the insert
			// leaves one history entry per route and direction. Type 1 marks route history.
			String sqlDelete = String
					.format("delete from history where route_id='%s' and type=1 and upordown='%d'",
							escapeSql(String.valueOf(route.getRouteId())),
							route.getUpAndDown());

			// Text values pass through escapeSql, and numeric values use %d. Example: an end
			// station St'n is written as 'St''n'.
			String sqlInsert = String
					.format("insert into history(type, route_id, route_name, upordown, begin_station, end_station, begin_time, end_time, min_price, max_price) values(1, '%s', '%s', %d, '%s', '%s', '%s', '%s', %d, %d)",
							escapeSql(String.valueOf(route.getRouteId())),
							escapeSql(route.getLineName()),
							route.getUpAndDown(), escapeSql(route.getStartStation()),
							escapeSql(route.getEndStation()),
							escapeSql(String.valueOf(route.getStartTime())),
							escapeSql(String.valueOf(route.getEndTime())),
							route.getMinticketprice(),
							route.getMaxticketprice());

			mDBHelper.updateHistory(sqlDelete, sqlInsert);
			// queryRouteStation, which onReceive calls, later opens the station screen once
			// AppBundle holds stations.
			mTcpRequestTask.tcpRequestRouteStation(route);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*********** 站点搜索 ************/
	private void stationSearch() {
		// Station mode shows both the history block and the result list.
		UiUtils.setVisible(mLlytHistory, mLvSearch);

		mActvSearch.addTextChangedListener(new SearchTextWatcher());

		mIbSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mActvSearch.getText().toString().isEmpty())
					Toast.makeText(SearchActivity.this, "请输入站点名称！",
							Toast.LENGTH_SHORT).show();
			}
		});

		mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mHistoryList positions match the history rows because getHistoryStation builds
				// one row per entry in order. For 惠州公交 it builds none, so there is nothing to tap.
				selectedStation(mHistoryList.get(position).getBeginStation());
			}
		});
		// 长按删除
		mLvHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// 显示对话框，并设置显示内容和标题
				String content = SearchActivity.this.getResources().getString(
						R.string.dialog_content);

				final NormalDialog dialog = new NormalDialog(
						SearchActivity.this);
				// The first button only closes the dialog. The second deletes this history row by
				// its _id and rebuilds the list through flushHistory.
				dialog.setCanceledOnTouchOutside(false);
				dialog.content(content)
						.title(getString(R.string.dialog_title))
						.style(NormalDialog.STYLE_TWO).titleTextSize(23)
						.btnText(getString(R.string.dialog_cancel),
								getString(R.string.dialog_ok))
						.btnTextColor(Color.parseColor("#383838"),
								Color.parseColor("#383838")).btnTextSize(16f,
								16f).show();
				dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();

					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.superDismiss();

						String sql = String.format(
								"delete from history where _id=%d",
								mHistoryList.get(position).getId());
						mDBHelper.ExecuteSql(sql);
						flushHistory();
					}
				});
				// Returning true consumes the long press, so the item click listener is not also
				// fired.
				return true;
			}
		});
		mIbDelHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String content = SearchActivity.this.getResources().getString(
						R.string.is_del_all_history_record);

				final NormalDialog dialog = new NormalDialog(
						SearchActivity.this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.content(content)
						.title(getString(R.string.dialog_title))
						.style(NormalDialog.STYLE_TWO).titleTextSize(23)
						.btnText(getString(R.string.dialog_cancel),
								getString(R.string.dialog_ok))
						.btnTextColor(Color.parseColor("#383838"),
								Color.parseColor("#383838")).btnTextSize(16f,
								16f).show();
				dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.superDismiss();

						// Removes only station history (type 3). Route history rows (type 1) stay.
						String sql = "delete from history where type=3";
						mDBHelper.ExecuteSql(sql);
						flushHistory();
					}
				});

			}
		});

		// Loads the saved station history as soon as station mode is set up.
		flushHistory();
	}

	// 惠州公交站点,加入经纬度
	private void searchStation() {
		String stationname;
		double lat, lng;
		// Appends one row per station whose trimmed name is not empty. The coordinates are stored
		// as Double, which the item click reads back through toString and parseDouble.
		for (int i = 0; i < mHzStationList.size(); i++) {
			stationname = mHzStationList.get(i).getStationName().trim();
			lat = mHzStationList.get(i).getStationLatitude();
			lng = mHzStationList.get(i).getStationLongitude();
			if (!stationname.isEmpty()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", R.mipmap.tips_bus);
				map.put("txt", stationname);
				map.put("lat", lat);
				map.put("lng", lng);
				mItemList.add(map);
			}
		}
		// Hides the station history block, because this city does not show history.
		Utils.setGone(mLlytStationHistory);
		// The separator's visibility follows the size of the station list, which counts stations
		// with blank names too.
		if (mHzStationList != null && mHzStationList.size() > 0) {
			UiUtils.setVisible(mIvSp);
		} else {
			UiUtils.setGone(mIvSp);
		}
		mSimpleAdapter.notifyDataSetChanged();
	}

	// 添加搜索到的站点列表项
	private void queryStation() {
		// Builds station rows from the name list AppBundle holds after a station reply broadcast,
		// skipping names that are blank after trimming.
		String stationname = "";
		mItemList.clear();
		mStationList = AppBundle.getLstStationName();
		for (String station : mStationList) {
			stationname = station;
			stationname = stationname.trim();
			if (!stationname.isEmpty()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", R.mipmap.tips_bus);
				map.put("txt", stationname);
				mItemList.add(map);
			}
		}
		if (mStationList != null && mStationList.size() > 0) {
			UiUtils.setVisible(mIvSp);
		} else {
			UiUtils.setGone(mIvSp);
		}
		mSimpleAdapter.notifyDataSetChanged();
	}

	private void selectedStation(String stationname) {
		// Delete-then-insert keeps one type-3 row per station name.
		String sqlDelete = String.format(
				"delete from history where begin_station='%s' and type=3",
				escapeSql(stationname));

		String sqlInsert = String.format(
				"insert into history(type, begin_station) values(3, '%s')",
				escapeSql(stationname));
		mDBHelper.updateHistory(sqlDelete, sqlInsert);

		// Returns the station name and AppBundle's current coordinates to the caller. For cities
		// other than 惠州公交 the coordinates are whatever AppBundle already held.
		Intent it = new Intent();
		it.putExtra("station", stationname);
		it.putExtra("lat", AppBundle.getLat());
		it.putExtra("lng", AppBundle.getLng());
		setResult(RESULT_OK, it);
		finish();
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal. A null value
		// is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/*********** 班车所有站点 ************/
	private void queryRouteStation() {
		// Treats a null station list the same as an empty one and shows a toast instead of opening
		// the screen.
		if (AppBundle.getLstStation() == null
				|| AppBundle.getLstStation().size() == 0) {
			Toast.makeText(SearchActivity.this, getString(R.string.no_station_tips),
					Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(SearchActivity.this,
					RouteStationActivity.class));
		}
	}

	/*********** 搜索历史 ************/
	private void flushHistory() {
		// Type 3 selects station history. A new adapter is built on each call, so the view
		// reflects the latest database contents.
		mHistoryList = mDBHelper.QueryHistory(3);
		mLvHistory.setAdapter(new SimpleAdapter(SearchActivity.this,
				getHistoryStation(), R.layout.history_item,
				new String[] { "txt" }, new int[] { R.id.tv_history_item }));
	}

	// 惠州公交不显示历史站点
	private List<Map<String, Object>> getHistoryStation() {
		// Returns an empty list when there is no history or the current city is 惠州公交.
		List<Map<String, Object>> lstMap = new ArrayList<Map<String, Object>>();
		// 惠州公交
		if (mHistoryList != null
				&& mHistoryList.size() != 0
				&& !AppBundle.getCurrentCityInfo().getName().equals("惠州公交")) {
			for (int i = 0; i < mHistoryList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				String txt = String.format("%s", mHistoryList.get(i)
						.getBeginStation());
				map.put("txt", txt);
				lstMap.add(map);
			}
		}
		return lstMap;
	}

	/*********** 处理线路名称 ***********/
	protected String processRouteName(String name) {
		// Returns "" when no city is set. Otherwise it drops everything from the first '(' and,
		// except for 利川公交, cuts just after '路', keeping one more character when the name contains
		// A or B anywhere. Examples: "12路A(环线)" becomes "12路A", and "8路" stays "8路". The Math.min
		// keeps the cut in range when '路' is the last character.
		String routeName = "";
		City city = AppBundle.getCurrentCityInfo();
		if (city == null)
			return routeName;
		routeName = name.trim();
		int pos = routeName.indexOf('(');
		if (pos != -1) {
			routeName = routeName.substring(0, pos);
		}
		if (city != null && !city.getName().equals("利川公交")) {
			pos = routeName.indexOf('路');
			if (pos != -1) {
				if (routeName.contains("A") || routeName.contains("B"))
					routeName = routeName.substring(0, Math.min(pos + 2, routeName.length()));
				else
					routeName = routeName.substring(0, pos + 1);
			}
		}
		return routeName;
	}

	private class SearchTextWatcher implements TextWatcher {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		/**
		 * Clears the visible rows on every edit, before any new reply arrives.
		 */
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			mItemList.clear();
			mSimpleAdapter.notifyDataSetChanged();
		}

		public void afterTextChanged(Editable s) {
			switch (mSearchType) {
				case ROUTE_SEARCH:
					// Debounces route lookups by cancelling the pending request and posting a new
					// one 600 ms later. Typing three characters within 600 ms therefore sends one
					// request, built from the final text.
					if (mTcpRequest != null && mHandlerTcpRequest != null) {
						mHandlerTcpRequest.removeCallbacks(mTcpRequest);
					}
					mTcpRequest = new TcpRequest();
					mHandlerTcpRequest = new Handler();
					mHandlerTcpRequest.postDelayed(mTcpRequest, 600);
					break;

				case STATION_SEARCH:
					// Station mode sends a request on every non-empty edit, except for 惠州公交, whose
					// stations arrive through mHandler instead.
					if (!s.toString().isEmpty()
							&& AppBundle.getCurrentCityInfo() != null
							&& !AppBundle.getCurrentCityInfo().getName()
									.equals("惠州公交")) {
						mTcpRequestTask.tcpRequestStation(s.toString());
					}
					break;
				default:
					break;
			}
		}
	}

	class TcpRequest implements Runnable {
		public void run() {
			// Reads the box when the delayed task runs, not when it was posted, so the latest text
			// is used.
			String strCurrentRoute = mActvSearch.getText().toString();
			String currentCityName;
			if (AppBundle.getCurrentCityInfo() != null) {
				currentCityName = AppBundle.getCurrentCityInfo().getName();
				if (AppBundle.getCurrentCityInfo() != null) {
					// A city whose name equals the init_city_name resource uses the class-info
					// request, and every other city uses the route request.
					if (currentCityName.equals(getString(R.string.init_city_name)))
						mTcpRequestTask.tcpRequestClassInfo(strCurrentRoute
								.toString());
					else
						mTcpRequestTask.tcpRequestRoute(strCurrentRoute
								.toString());
				}
			}
		}
	}
	private Handler mHandler = new Handler() {

		// These fields persist on the handler between messages.
		byte[] input = null;
		InputStream response = null;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case HttpRequestTask.UI_OBTAIN_CONDITION_STATIONS:
					// This message carries an XML byte array of stations; the parsed list replaces
					// AppBundle's station list before the display list is rebuilt.
					input = (byte[]) msg.obj;
					if (input != null) {
						response = new ByteArrayInputStream(input);
						List<Station> stationlst = XmlParser.parseStation(response);
						AppBundle.setLstHzStation(stationlst);
					}
					// Runs even when the message has no payload, in which case it works on the
					// station list AppBundle already holds.
					removeDuplicateStation();
					searchStation();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 收到广播后继续处理
	 */
	@Override
	public void onReceive(String action) {
		// Maps each broadcast action to the list it rebuilds: two actions refresh routes, one
		// refreshes station names, and one opens the route-station screen.
		if (action.equals("com.telnetro.app.tcp0xA3"))
			queryRoute();
		else if (action.equals("com.telnetro.app.tcp0x02"))
			queryStation();
		else if (action.equals("com.telnetro.app.tcp0x01"))
			queryRouteStation();
		else if (action.equals("com.telnetro.app.tcp0x53"))
			queryRoute();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
