package com.telnetro.bus.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telnetro.bus.R;
import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.app.AppManager;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.onReceiveListener;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.task.TcpRequestTask;
import com.telnetro.bus.utils.PreferenceUtil;
import com.telnetro.bus.utils.Utils;

import java.util.HashMap;

/**
 * The screens' base: it keeps the activity on AppManager's stack and, while the screen is in
 * front, makes it the listener of the bus server's replies (onReceive) and of the app API's
 * replies (OnHttpResponse).
 */
public class BaseActivity extends Activity implements onReceiveListener, IHttpResponse {

    protected TcpRequestTask mTcpRequestTask;
    protected DBHelper mDBHelper;
    protected AppContext mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the subclass calls setContentView, so its layout loads in the chosen
        // language.
        Utils.applyLanguage(this);
        mAppContext = (AppContext) getApplication();
        mDBHelper = DBHelper.getInstance(this);
        mTcpRequestTask = TcpRequestTask.getInstance();
        // Pushed here and removed in onDestroy.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are only replaced when another screen resumes, so replies go to the screen
        // that resumed last.
        mTcpRequestTask.setmOnReceiveListener(this);
        OkHttpRequest.getInstance().setOnHttpResponseListener(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Releases what the screen holds before the app ends; screens override it.
     */
    public void destroy() {
    }

    /**
     * A reply of the bus server, named by its action; screens override it.
     */
    @Override
    public void onReceive(String action) {
    }

    /**
     * A reply of the app API; screens override it.
     */
    @Override
    public void OnHttpResponse(int code, String body) {
    }

    /**
     * The screen's click handler; screens override it.
     */
    public void onClick(View v) {
    }

    /**
     * Sends the app-use statistics; the answer comes to OnHttpResponse with code 8.
     */
    public void appStatisSubmit() {
        OkHttpRequest.getInstance().reqUseApp(statisMap());
    }

    /**
     * What the install and use statistics tell: the phone, the city and the app's version.
     */
    protected HashMap<String, Object> statisMap() {
        // Each call builds a new map.
        HashMap<String, Object> map = new HashMap<>();
        City city = AppBundle.getCurrentCityInfo();
        // For example "android 9".
        map.put("os", "android " + android.os.Build.VERSION.RELEASE);
        map.put("brand", android.os.Build.MODEL);
        // Without a current city, the stored default city name is used, and without that the
        // resource default.
        map.put("city", city == null ? PreferenceUtil.getString("defaultCityName", getString(R.string.init_city_name)) : city.getName());
        map.put("appname", getString(R.string.app_name));
        map.put("appversion", Utils.getAppVersionName(this));
        map.put("time", Utils.getUTCTimeStr());
        return map;
    }

    public void showProgressDialog() {
        Utils.showProgressDialog(this);
    }

    public void closeProgressDialog() {
        Utils.dismissProgressDialog();
    }
}
