/*
 * Runs the home menu screen: it binds the tiles and labels, applies an asset font, then starts
 * three background jobs: the city list request, a weather fetch and an update check. Results come
 * back on two Handlers on the main thread: mHandler passes the city bytes to DBHelper and then
 * rebuilds the banner from the current city's logo URLs, while handler parses weather JSON into
 * the labels. Tile clicks either open a native screen or load a page in LoadUrlActivity through
 * one shared UrlInfo. Back asks for confirmation, and confirming sets isSure and releases the
 * database. The app then exits at once when offline, or otherwise when OnHttpResponse next fires.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.app.AppManager;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.ADInfo;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.UrlInfo;
import com.telnetro.bus.bean.WeatherInfo;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.task.HttpRequestTask;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.update.UpdateManager;
import com.telnetro.bus.utils.JsonUtil;
import com.telnetro.bus.utils.PreferenceUtil;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MenuActivity extends BaseActivity {
    /**
     * 显示请求结果给UI
     */
    public static final int SHOW_RESPONSE = 0;
    /**
     * Message code passed to askAllCity so the city reply reaches mHandler under this value;
     * destroy() also uses it to drop queued city replies.
     */
    public static final int UI_OBTAIN_CITY = 1;
    /**
     * 旅游
     */
    public static String WW_JOURNEY_URL = "http://www.busapp.example/appdown/download/other/wv/trip.html";
    public static String WZ_JOURNEY_URL = "http://www.busapp.example/appdown/download/other/wz/delicacy.html";
    /**
     * 酒店
     */
    public static String WW_HOTEL_URL = "http://m.ctrip.com/html5/hotel/?Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=YOUR_OUID&popup=close";
    /**
     * These pages are opened inside LoadUrlActivity by openUrl, each with its tile's string
     * resource as title; the fields are static and not final, so any code can reassign them before
     * a click.
     */
    public static String WW_TICKET_URL = "http://m.ctrip.com/html5/ticket/?Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=YOUR_OUID&popup=close";
    public static String WW_TRAIN_URL = "http://m.ctrip.com/html5/Trains/?Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=YOUR_OUID&popup=close";
    public static String WW_PLANE_URL = "http://m.ctrip.com/html5/flight/matrix.html?Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=YOUR_OUID&popup=close";
    public static String JOURNEY_URL = "http://m.ctrip.com/webapp/vacations/tour/vacations?from=ctrip_home&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=YOUR_OUID&popup=close";
    public static String WW_VIDEO_URL = "http://www.busapp.example/appdown/download/other/wv/vedio.html";
    public static String WZ_VIDEO_URL = "http://www.busapp.example/appdown/download/other/wz/vedio.html";
    public static String QUERY_EXPRESS = "https://m.kuaidi100.com/";
    @BindView(R.id.tvTitleText)
    TextView mTvTitle;
    @BindView(R.id.ll_traffic_condition)
    LinearLayout mLlTraffic;
    @BindView(R.id.ll_real_bus)
    LinearLayout mLlRealBus;
    @BindView(R.id.ll_journey)
    LinearLayout mLlJourney;
    @BindView(R.id.ll_hotel)
    LinearLayout mLlHotel;
    @BindView(R.id.ll_ticket)
    LinearLayout mLlTicket;
    @BindView(R.id.ll_ww_weather)
    LinearLayout mLlWwWeather;
    @BindView(R.id.ll_ww_food)
    LinearLayout mLlWwFood;
    @BindView(R.id.ll_ww_public)
    LinearLayout mLlWwPublic;
    @BindView(R.id.ll_plane)
    LinearLayout mLlPlane;
    @BindView(R.id.ll_train)
    LinearLayout mLlTrain;
    @BindView(R.id.ll_query_express)
    LinearLayout mLlQueryExpress;
    @BindView(R.id.tv_weather_forcast)
    TextView mTvWeatherForcast;
    @BindView(R.id.tv_wind_humidity)
    TextView mTvWindHumidity;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_tempreature)
    TextView mTvTempreature;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_bus)
    TextView mTvBus;
    @BindView(R.id.tv_car)
    TextView mTvCar;
    @BindView(R.id.tv_hotel)
    TextView mTvHotel;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.tv_ticket)
    TextView mTvTicket;
    @BindView(R.id.tv_train)
    TextView mTvTrain;
    @BindView(R.id.tv_plane)
    TextView mTvPlane;
    @BindView(R.id.tv_ww_journey)
    TextView mTvWwJourney;
    @BindView(R.id.tv_journey)
    TextView mTvJourney;
    @BindView(R.id.tv_express)
    TextView mTvExpress;
    @BindView(R.id.tv_traffic)
    TextView mTvTraffic;
    @BindView(R.id.imageCycleView)
    ImageCycleView mImageCycleView;
    /**
     * Click animation shared by every tile except the traffic one; it is loaded in onCreate,
     * before any click can use it.
     */
    Animation mAnimation;
    Typeface mTypeface;
    /**
     * One UrlInfo instance reused for every web tile: openUrl overwrites its title and url before
     * each launch rather than building a new object.
     */
    private UrlInfo mUrlInfo = new UrlInfo();
    /**
     * Set only by the confirm button of the exit dialog; once true, the next HTTP response
     * delivered to OnHttpResponse closes the app.
     */
    private boolean isSure = false;
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // Banner taps are ignored; only image display is handled.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Images load through the ImageLoader singleton, so its configuration decides caching
            // and placeholders for the banner.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }

    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case UI_OBTAIN_CITY:
                        // The city list arrives as raw bytes; the banner is rebuilt only when
                        // bytes exist and processCity reports success, so a failed parse keeps the
                        // old banner.
                        byte[] bytes = (byte[]) msg.obj;
                        if (bytes != null && DBHelper.getInstance().processCity(bytes))
                            setAdBanner();
                        break;
                }
            } catch (Exception e) {
                // Any failure while storing cities is printed and swallowed so the main thread
                // keeps running.
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_RESPONSE:
                    try {
                        String response = (String) msg.obj;
                        // A null or unparseable response leaves every weather label at its layout
                        // value; a missing result object throws and lands in the catch below.
                        WeatherInfo weatherInfo = JsonUtil.fromJson(response, WeatherInfo.class);
                        if (weatherInfo != null) {
                            WeatherInfo.ResultBean.TodayBean todayBean = weatherInfo.getResult().getToday();
                            WeatherInfo.ResultBean.SkBean skBean = weatherInfo.getResult().getSk();
                            if (todayBean != null) {
                                String temperature = todayBean.getTemperature();
                                String weather = todayBean.getWeather();
                                String suggestion = todayBean.getDressingAdvice();
                                // The city label is a fixed string, not taken from the weather
                                // response or the default city preference.
                                mTvCity.setText("吴忠市");
                                mTvTempreature.setText(temperature);
                                // Weather, wind/humidity and advice are shown only when the live
                                // block is present; temperature is set from today's block either
                                // way.
                                if (weatherInfo.getResult().getSk() != null) {
                                    mTvWeather.setText(String.format("%s", weather));
                                    // Wind direction and strength are joined with no space, then
                                    // the humidity is added after a label, all as one line.
                                    mTvWindHumidity.setText(String.format("%s%s 湿度%s", skBean.getWindDirection(), skBean.getWindStrength(), skBean.getHumidity()));
                                    mTvWeatherForcast.setText(suggestion);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before setItalics, since the font is
        // applied to the bound TextViews.
        setContentView(R.layout.activity_menu);
        //绑定注解事件
        ButterKnife.bind(this);
        //字体样式
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Italics.ttf");
        //设置文字字体样式
        setItalics();
        mTvTitle.setText(getString(R.string.app_name));
        mDBHelper = DBHelper.getInstance(this);
        String initCityName = getString(R.string.init_city_name);
        // The saved default city wins; on first run the init_city_name resource is used. It is
        // stored in AppBundle before the DB lookup and the city request start.
        String defaultCityName = PreferenceUtil.getString("defaultCityName", initCityName);
        AppBundle.setDefaultCityName(defaultCityName);
        if (mDBHelper != null) {
            mDBHelper.obtainDefaultCity(defaultCityName);
        }
        //获取所有城市
        HttpRequestTask.getInstance().askAllCity(mHandler, UI_OBTAIN_CITY);
        // Runs in parallel with the city request; the two replies go to different handlers, so
        // their order does not matter.
        sendRequestWithHttpURLConnection();
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_click);
        //获取版本号，检测更新
        UpdateManager updateManager = new UpdateManager(this);
        // The false flag is passed to the update check as its only option; what it switches is
        // decided inside UpdateManager.
        updateManager.checkRemoteVersion(false);
    }

    /**
     * 设置文字字体样式
     */
    private void setItalics() {
        mTvTitle.setTypeface(mTypeface);
        mTvWwJourney.setTypeface(mTypeface);
        mTvVideo.setTypeface(mTypeface);
        mTvBus.setTypeface(mTypeface);
        mTvTraffic.setTypeface(mTypeface);
        mTvHotel.setTypeface(mTypeface);
        mTvTicket.setTypeface(mTypeface);
        mTvTrain.setTypeface(mTypeface);
        mTvPlane.setTypeface(mTypeface);
        mTvJourney.setTypeface(mTypeface);
        mTvExpress.setTypeface(mTypeface);
        mTvWindHumidity.setTypeface(mTypeface);
        mTvWeatherForcast.setTypeface(mTypeface);
        mTvWeather.setTypeface(mTypeface);
        mTvCity.setTypeface(mTypeface);
        mTvCar.setTypeface(mTypeface);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity as the OkHttpRequest listener on every resume, so responses
        // reach OnHttpResponse while this screen is in front.
        OkHttpRequest.getInstance().setOnHttpResponseListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setAdBanner() {
        mImageCycleView.pushImageCycle();
        // Logo source order: the current city's logoUrl first, then the product logo. Any null,
        // empty or under-six-character value counts as missing, so "a.png" (5 chars) falls
        // through.
        City city = AppBundle.getCurrentCityInfo();
        String logoUrl = "";
        if (city != null) {
            logoUrl = city.getLogoUrl();
        }
        if (logoUrl == null || logoUrl.isEmpty() || logoUrl.length() < 6) {
            logoUrl = AppBundle.getProductLogoUrl();
        }
        // With neither source usable the method returns after pushImageCycle and starts no new
        // cycle.
        if (logoUrl == null || logoUrl.isEmpty() || logoUrl.length() < 6)
            return;
        // Several images are separated by semicolons: "a.jpg;b.jpg" gives two ADInfo entries with
        // contents "top-->0" and "top-->1".
        String[] imageUrls = logoUrl.split(";");
        ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        mImageCycleView.setImageResources(infos, mAdCycleViewListener);
        mImageCycleView.startImageCycle();
    }

    @OnClick({R.id.ll_traffic_condition, R.id.ll_real_bus,
            R.id.ll_journey, R.id.ll_hotel, R.id.ll_ticket, R.id.ll_ww_weather,
            R.id.ll_ww_food, R.id.ll_ww_public, R.id.ll_plane, R.id.ll_train,
            R.id.ll_query_express})
    public void onClick(View v) {
        switch (v.getId()) {
            // The traffic tile launches without the click animation, unlike the other tiles.
            case R.id.ll_traffic_condition:
                //实时路况
                startActivity(WeatherActivity.class, null);
                break;
            case R.id.ll_real_bus:
                //实时公交
                mLlRealBus.startAnimation(mAnimation);
                startActivity(OfficalCarActivity.class, null);
                break;
            case R.id.ll_journey:
                //旅游
                openUrl(mLlJourney, getString(R.string.journey), JOURNEY_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_hotel:
                //酒店
                openUrl(mLlHotel, getString(R.string.hotel), WW_HOTEL_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_ticket:
                //景点门票
                openUrl(mLlTicket, getString(R.string.ticket), WW_TICKET_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_ww_weather:
                //天气
                mLlWwWeather.startAnimation(mAnimation);
                startActivity(MainActivity.class, null);
                break;
            case R.id.ll_ww_food:
                //吴忠旅游
                openUrl(mLlWwFood, getString(R.string.ww_journey), WW_JOURNEY_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_ww_public:
                //吴忠宣传片
                openUrl(mLlWwPublic, getString(R.string.ww_video), WW_VIDEO_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_plane:
                //飞机票
                openUrl(mLlPlane, getString(R.string.air), WW_PLANE_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_train:
                //火车票
                openUrl(mLlTrain, getString(R.string.train), WW_TRAIN_URL, LoadUrlActivity.class);
                break;
            case R.id.ll_query_express:
                //快递查询
                openUrl(mLlQueryExpress, getString(R.string.express_query), QUERY_EXPRESS, LoadUrlActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * 打开Web链接
     *
     * @param ll    布局view
     * @param title 标题
     * @param url   地址
     */
    private void openUrl(LinearLayout ll, String title, String url, Class clazz) {
        // Animates the tapped tile, fills the shared mUrlInfo and launches the given activity with
        // it as the url_flag extra.
        ll.startAnimation(mAnimation);
        mUrlInfo.setTitle(title);
        mUrlInfo.setUrl(url);
        startActivity(clazz, mUrlInfo);
    }

    /**
     * 打开Activity
     *
     * @param clazz 需要打开的Activity
     */
    public void startActivity(Class clazz, UrlInfo urlInfo) {
        Intent intent = new Intent(this, clazz);
        // Native screens get a null UrlInfo here, so for them the url_flag extra carries nothing.
        intent.putExtra("url_flag", urlInfo);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never closes the screen directly; only the dialog can end the
        // app. Other keys go on to the system.
        boolean flag = keyCode == KeyEvent.KEYCODE_BACK;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回键时弹出对话框，提示用户是否退出当前程序
            String prpt = getResources().getString(R.string.exit_prompt);
            final NormalDialog dialog = new NormalDialog(this);
            // Outside taps cannot dismiss the dialog, so the user must pick cancel or confirm.
            dialog.setCanceledOnTouchOutside(false);
            dialog.content(prpt)//
                    .title(getString(R.string.dialog_title))//
                    .style(NormalDialog.STYLE_TWO)//
                    .titleTextSize(23)//
                    .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))//
                    .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))//
                    .btnTextSize(16, 16).show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    isSure = true;
                    // Confirm order: mark isSure, run the statistics submit, release the DB and
                    // handler messages, and exit at once only without a network. With a network
                    // the exit is left to OnHttpResponse.
                    appStatisSubmit();
                    destroy();
                    if (!Utils.isNetworkAvailable(MenuActivity.this)) {
                        AppManager.getAppManager().AppExit(MenuActivity.this);
                    }
                    // superDismiss closes the dialog on the confirm path, while the cancel path
                    // uses plain dismiss.
                    dialog.superDismiss();
                }
            });
        }
        return flag || super.onKeyDown(keyCode, event);
    }

    @Override
    public void destroy() {
        if (mDBHelper != null) {
            // Closes the database helper and drops queued city messages, so a city reply already
            // queued is not handled after the helper is closed.
            mDBHelper.Close();
        }
        mHandler.removeMessages(UI_OBTAIN_CITY);
    }

    /**
     * 利用HttpURLConnection请求网络数据
     */
    private void sendRequestWithHttpURLConnection() {
        // The request runs on its own thread because Android forbids network I/O on the main
        // thread; the result is sent to handler for the UI update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The weather URL can be overridden by the weatherUrl preference; without it
                    // the built-in query is used.
                    URL url = new URL(PreferenceUtil.getString("weatherUrl", "http://v.juhe.cn/weather/index?cityname=%E5%90%B4%E5%BF%A0&dtype=&format=&key=YOUR_JUHE_API_KEY"));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read each time out after 8000 ms; a timeout throws, nothing is
                    // posted, and the weather labels stay unchanged.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    InputStream in = connection.getInputStream();
                    // 下面对获取到的输入流进行读取
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // Lines are joined without separators, which leaves a JSON body intact for
                    // JsonUtil.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    Message message = new Message();
                    message.what = SHOW_RESPONSE;
                    message.obj = response.toString();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    @Override
    public void OnHttpResponse(int code, String body) {
        // Any response, whatever its code or body, ends the app once the exit was confirmed;
        // before that, responses are ignored here.
        if (isSure)
            AppManager.getAppManager().AppExit(this);
    }
}
