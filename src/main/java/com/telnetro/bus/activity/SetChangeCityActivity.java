/*
 * Lets the user pick which city the app talks to. On creation it asks HttpRequestTask for the city
 * list; the reply arrives on mHandler as UI_OBTAIN_CITY, is stored through DBHelper, and listCity
 * fills the ListView from AppBundle, using English labels or raw names depending on the language
 * preference. Tapping a row asks for confirmation, then changeCity either probes a plain host with
 * a telnet connect on a worker thread or accepts an http address at once, and both paths end in a
 * UI_TELNET_OK or UI_TELNET_FAIL message on mHandler. mSelectedCity carries the choice from
 * changeCity to the handler, which saves it and closes the screen.
 */
package com.telnetro.bus.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.task.HttpRequestTask;
import com.telnetro.bus.utils.PreferenceUtil;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.telnet.TelnetClient;

public class SetChangeCityActivity extends Activity {
	/**
	 * Snapshot of AppBundle's city list taken in listCity; row positions in the ListView index
	 * into it, so changeCity relies on it having the same order as the adapter rows.
	 */
	private List<City> mCityList;
	private City mCity;

	/**
	 * Set by changeCity before any probe starts and read by the UI_TELNET_OK branch, so it must
	 * stay unchanged until that message is handled.
	 */
	private City mSelectedCity;
	/**
	 * English labels, one per city in mCityList order, filled only by getCityList in English mode;
	 * getCityList reads them back by index.
	 */
	public List<String> mCityData;
	@BindView(R.id.btnTitleBack)
	ImageButton mBtnTitleBack;
	@BindView(R.id.btnTitleMenu)
	ImageButton mBtnTitleMenu;
	@BindView(R.id.btnTitleMore)
	ImageButton mBtnTitleMore;
	@BindView(R.id.tvTitleText)
	TextView mTvTitleText;
	@BindView(R.id.lvCity)
	ListView mLvCity;
	@BindView(R.id.btnChange)
	Button mBtnChange;

	/**
	 * msg.what codes: 1 carries the city-list reply bytes in msg.obj, while 2 and 3 report the
	 * outcome of checking the chosen city's server.
	 */
	public static final int UI_OBTAIN_CITY = 1;
	public static final int UI_TELNET_OK = 2;
	public static final int UI_TELNET_FAIL = 3;

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main thread's looper and handleMessage can touch views even when the message comes from
	 * telnetThread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case UI_OBTAIN_CITY: {
					byte[] bytes = (byte[]) msg.obj;
					// A null reply skips the database update, but the list is still rebuilt from
					// whatever AppBundle already holds.
					if (bytes != null) {
						DBHelper.getInstance().processCity(bytes);// 操作数据库
					}
					listCity();// 从数据库中取出数据填到ListView中
					break;
				}
				case UI_TELNET_OK:
					try {
						// Commits the choice in memory and stores its name in preferences under
						// the defaultCityName key.
						AppBundle.setCurrentCityInfo(mSelectedCity);
						AppBundle.setDefaultCityName(mSelectedCity.getName());
						PreferenceUtil.commitString("defaultCityName", mSelectedCity.getName());

						// Same rule as changeCity: an address without the substring http is
						// treated as a raw TCP host, so a bare host name gives setTcp(true) and an
						// address starting with http gives false.
						if (mSelectedCity.getServerIP().indexOf("http")==-1) {
							AppBundle.setTcp(true);
						} else {
							AppBundle.setTcp(false);
						}
						AppBundle.setChangeCity(true);		
						// Clears the database contents and then closes the screen; if anything in
						// this block throws, the exception is only printed and the screen stays
						// open.
						DBHelper.getInstance().clearData();
						SetChangeCityActivity.this.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case UI_TELNET_FAIL:
					// Shows a long error toast; the list and the current city stay as they were.
					Toast.makeText(SetChangeCityActivity.this, "连接所选城市异常，切换失败！", Toast.LENGTH_LONG).show();
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_change_city);
		ButterKnife.bind(this);

		mTvTitleText.setText(getResources().getString(R.string.change_city));

		// The list is filled asynchronously, and listCity runs only when UI_OBTAIN_CITY comes back
		// through mHandler.
		HttpRequestTask.getInstance().askAllCity(mHandler,UI_OBTAIN_CITY);
	}

	/**
	 * Rebuilds the list and the change button's text from AppBundle; runs each time a
	 * UI_OBTAIN_CITY message is handled.
	 */
	private void listCity() {

		mCityList = AppBundle.getLstCityInfo();
		mCity = AppBundle.getCurrentCityInfo();

			// Recreated on every call so that getCityList's lookup mCityData.get(i) lines up with
			// position i of mCityList.
			mCityData = new ArrayList<String>();
			// Language defaults to zh when unset; only the exact value en selects the English
			// labels.
			if (PreferenceUtil.getString("language","zh").equals("en")){
				// The button shows the current city's English label; a name not in this chain
				// leaves the button text as it was, and that text then decides which row
				// getCityList marks as selected.
				if(mCity!=null) {
					if (mCity.getName().equals("福州公交")) {
						mBtnChange.setText("Fuzhou");
					} else if (mCity.getName().equals("宁海城乡公交")) {
						mBtnChange.setText("Ninghai");
					} else if (mCity.getName().equals("永城公交")) {
						mBtnChange.setText("Yongcheng");
					} else if (mCity.getName().equals("武夷公交")) {
						mBtnChange.setText("Wuyi");
					} else if (mCity.getName().equals("好运巴士")) {
						mBtnChange.setText("GoodluckBus");
					} else if (mCity.getName().equals("钦州公交")) {
						mBtnChange.setText("Qinzhou");
					}else if (mCity.getName().equals("滦平公交")) {
						mBtnChange.setText("Luanping");
					}else if (mCity.getName().equals("天迈公交")) {
						mBtnChange.setText("Tianmai");
					}else if (mCity.getName().equals("吴忠公交")) {
						mBtnChange.setText("Wuzhong");
					}else if (mCity.getName().equals("咸丰公交")) {
						mBtnChange.setText("Xianfeng");
					}else if (mCity.getName().equals("武威公交")) {
						mBtnChange.setText("Wuwei");
					}else if (mCity.getName().equals("郴州公交")) {
						mBtnChange.setText("Chenzhou");
					}else if (mCity.getName().equals("渭南公交")) {
						mBtnChange.setText("Weinan");
					}else if (mCity.getName().equals("康定公交")) {
						mBtnChange.setText("Kangding");
					}else if (mCity.getName().equals("惠州公交")) {
						mBtnChange.setText("Huizhou");
					}else if (mCity.getName().equals("昌吉公交")) {
						mBtnChange.setText("Changji");
					}else if (mCity.getName().equals("厦门蓝斯")) {
						mBtnChange.setText("XiamenLz");
					}else if (mCity.getName().equals("三明将乐公交")) {
						mBtnChange.setText("Jiangle");
					}else if (mCity.getName().equals("莆田仙游公交")) {
						mBtnChange.setText("Putian");
					}else if (mCity.getName().equals("辽宁城际客运")) {
						mBtnChange.setText("Chengji");
					}else if (mCity.getName().equals("利川公交")) {
						mBtnChange.setText("Lichuang");
					}else if (mCity.getName().equals("厦门公交")) {
						mBtnChange.setText("Xiamen");
					}else if (mCity.getName().contentEquals("澳门新福利巴士")) {
						mBtnChange.setText("Aomen");
					}else if (mCity.getName().equals("滑县公交")) {
						mBtnChange.setText("Huaxian");
					}else if (mCity.getName().equals("Pekanbaru")) {
						mBtnChange.setText("Pekanbaru");
					}else if (mCity.getName().equals("AA旅游有限公司")) {
						mBtnChange.setText("AATest");
					}
				}
				// Rows come from getCityList, so the selected mark compares the button's English
				// text with each row's English label.
				mLvCity.setAdapter(new SimpleAdapter(this,
						getCityList(), R.layout.set_change_city_item,
						new String[]{"img", "txt"},
						new int[]{R.id.iv_city_item, R.id.tv_city_item}));
			}
			else {
				// In any other language the button shows the raw name, matching getCityData's
				// comparison against raw names.
				if (mCity != null) {
					mBtnChange.setText(mCity.getName());
				}
				mLvCity.setAdapter(new SimpleAdapter(this,
						getCityData(), R.layout.set_change_city_item,
						new String[]{"img", "txt"},
						new int[]{R.id.iv_city_item, R.id.tv_city_item}));
			}

			// Each tap opens a two-button confirm dialog that touching outside cannot dismiss;
			// cancel only closes it, while confirm closes it and calls changeCity with the tapped
			// row position.
			mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

					final NormalDialog dialog = new NormalDialog(SetChangeCityActivity.this);
					dialog.setCanceledOnTouchOutside(false);
					dialog.content(getString(R.string.change_city_prompt))//
							.title(getString(R.string.dialog_title))//
							.style(NormalDialog.STYLE_TWO)//
							.titleTextSize(23)//
							.btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))//
							.btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))//
							.btnTextSize(16f, 16f) //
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
									changeCity(position);
								}
							});
				}
			});

			// A ListView holds a single item-click listener, so this registration is the one that
			// handles taps.
			mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

					final NormalDialog dialog = new NormalDialog(SetChangeCityActivity.this);
					dialog.setCanceledOnTouchOutside(false);
					dialog.content(getString(R.string.change_city_prompt))//
							.title(getString(R.string.dialog_title))//
							.style(NormalDialog.STYLE_TWO)//
							.titleTextSize(23)//
							.btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))//
							.btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))//
							.btnTextSize(16f, 16f) //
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
									changeCity(position);
								}
							});
				}
			});
	}

	/**
	 * One row per city with its raw name; a row gets the selected icon when its name equals the
	 * button text. A null mCityList gives an empty list.
	 */
	private List<Map<String, Object>> getCityData() {
		List<Map<String, Object>> lstMap = new ArrayList<>();
		if (mCityList != null) {
			for (int i = 0; i < mCityList.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("txt", mCityList.get(i).getName());
				if (mBtnChange.getText().toString().equals(mCityList.get(i).getName())) {//相等就是默认，否则不是默认
					map.put("img", R.mipmap.ic_qiehuanchengshi_stase_sel);
				} else {
					map.put("img", R.mipmap.ic_qiehuanchengshi_stase_nor);
				}
				lstMap.add(map);
			}
		}
		return lstMap;
	}
	/**
	 * Same as getCityData but with English labels; a city without one keeps its own name, so
	 * every city adds exactly one entry to mCityData.
	 */
	private List<Map<String, Object>> getCityList() {
		List<Map<String, Object>> lstMap = new ArrayList<>();


		// Any exception is printed and the rows built so far are returned, so the list may show
		// fewer cities than mCityList holds.
		try{
			if ( mCityList!=null) {
				for (int i = 0; i < mCityList.size(); i++){
					Map<String, Object> map = new HashMap<>();
					if (mCityList.get(i).getName().equals("福州公交")) {
						map.put("txt", "Fuzhou");
						mCityData.add("Fuzhou");
					} else if (mCityList.get(i).getName().equals("宁海城乡公交")) {
						map.put("txt", "Ninghai");
						mCityData.add("Ninghai");
					} else if (mCityList.get(i).getName().equals("永城公交")){
						map.put("txt", "Yongcheng");
						mCityData.add("Yongcheng");
					} else if (mCityList.get(i).getName().equals("武夷公交")){
						map.put("txt", "Wuyi");
						mCityData.add("Wuyi");
					} else if (mCityList.get(i).getName().equals("好运巴士")){
						map.put("txt", "GoodluckBus");
						mCityData.add("GoodluckBus");
					} else if (mCityList.get(i).getName().equals("钦州公交")){
						map.put("txt", "Qinzhou");
						mCityData.add("Qinzhou");
					}else if (mCityList.get(i).getName().equals("滦平公交")){
						map.put("txt", "Luanping");
						mCityData.add("Luanping");
					}else if (mCityList.get(i).getName().equals("天迈公交")){
						map.put("txt", "Tianmai");
						mCityData.add("Tianmai");
					}else if (mCityList.get(i).getName().equals("吴忠公交")){
						map.put("txt", "Wuzhong");
						mCityData.add("Wuzhong");
					}else if (mCityList.get(i).getName().equals("咸丰公交")){
						map.put("txt", "Xianfeng");
						mCityData.add("Xianfeng");
					}else if (mCityList.get(i).getName().equals("武威公交")){
						map.put("txt", "Wuwei");
						mCityData.add("Wuwei");
					}else if (mCityList.get(i).getName().equals("郴州公交")){
						map.put("txt", "Chenzhou");
						mCityData.add("Chenzhou");
					}else if (mCityList.get(i).getName().equals("渭南公交")){
						map.put("txt", "Weinan");
						mCityData.add("Weinan");
					}else if (mCityList.get(i).getName().equals("康定公交")){
						map.put("txt", "Kangding");
						mCityData.add("Kangding");
					}else if (mCityList.get(i).getName().equals("惠州公交")){
						map.put("txt", "Huizhou");
						mCityData.add("Huizhou");
					}else if (mCityList.get(i).getName().equals("昌吉公交")){
						map.put("txt", "Changji");
						mCityData.add("Changji");
					}else if (mCityList.get(i).getName().equals("厦门蓝斯")){
						map.put("txt", "XiamenLz");
						mCityData.add("XiamenLz");
					}else if (mCityList.get(i).getName().equals("三明将乐公交")){
						map.put("txt", "Jiangle");
						mCityData.add("Jiangle");
					}else if (mCityList.get(i).getName().equals("辽宁城际客运")){
						map.put("txt", "Chengji");
						mCityData.add("Chengji");
					}else if (mCityList.get(i).getName().equals("利川公交")){
						map.put("txt", "Lichuang");
						mCityData.add("Lichuang");

					}else if (mCityList.get(i).getName().equals("莆田仙游公交")){
						map.put("txt", "Putian");
						mCityData.add("Putian");

					}else if (mCityList.get(i).getName().equals("厦门公交")){
						map.put("txt", "Xiamen");
						mCityData.add("Xiamen");
					}else if (mCityList.get(i).getName().equals("澳门新福利巴士")){
						map.put("txt", "Aomen");
						mCityData.add("Aomen");
					}else if (mCityList.get(i).getName().equals("滑县公交")){
						map.put("txt", "Huaxian");
						mCityData.add("Huaxian");
					}else if (mCityList.get(i).getName().equals("Pekanbaru")){
						map.put("txt", "Pekanbaru");
						mCityData.add("Pekanbaru");
					}else if (mCityList.get(i).getName().equals("AA旅游有限公司")){
						map.put("txt", "AATest");
						mCityData.add("AATest");
					}else {
						map.put("txt", mCityList.get(i).getName());
						mCityData.add(mCityList.get(i).getName());
					}

					// mCityData.get(i) is the label just added for city i, which holds because
					// mCityData starts empty in listCity; with the button showing one city's
					// label, only rows with that label get the selected icon.
					if (mBtnChange.getText().toString().equals(mCityData.get(i))) {//相等就是默认，否则不是默认
						map.put("img", R.mipmap.ic_qiehuanchengshi_stase_sel);
					} else {
						map.put("img", R.mipmap.ic_qiehuanchengshi_stase_nor);
					}
					lstMap.add(map);
				}
			}

		}catch( Exception   e){
			e.printStackTrace();
			System.out.print(e.toString());

		}
		return lstMap;
	}

	/**
	 * position comes from the tapped row and indexes mCityList directly, relying on both lists
	 * having the same order.
	 */
	private void changeCity(int position) {
		mSelectedCity = mCityList.get(position);// 获取选中的城市
		if (mSelectedCity != null) {


			// Addresses without http are checked by opening a telnet connection off the main
			// thread; http addresses skip the check and go straight to UI_TELNET_OK.
			if(mSelectedCity.getServerIP().indexOf("http")==-1)
			{
				new Thread(new telnetThread(mSelectedCity.getServerIP(), Integer.valueOf(mSelectedCity.getServerPort()))).start();
			}
			else
			{
				mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_OK));
			}
		}
	}

	/**
	 * Only the back button is handled; it closes the screen without changing the city.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnTitleBack:
				finish();
				break;
		}
	}

	/**
	 * Reachability probe: a successful connect counts as success, and no data is exchanged before
	 * disconnecting.
	 */
	private class telnetThread implements Runnable {
		private String mIp;
		private int mPort;

		public telnetThread(String ip, int port) {
			mIp = ip;
			mPort = port;
		}

		@Override
		public void run() {
			try {
				TelnetClient tc = new TelnetClient();
				// 8000 ms bound on the connect, so an unreachable host fails after about eight
				// seconds instead of blocking the worker.
				tc.setConnectTimeout(8000);
				tc.connect(mIp, mPort);// 测试连接是否可用
				tc.disconnect();
				// The return keeps the failure message below from also being sent.
				mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_OK));
				return;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after any caught connect or disconnect error.
			mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_FAIL));// 连接失败
		}
	}
}
