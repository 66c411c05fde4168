package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.utils.PreferenceUtil;

/**
 * The launcher: shows the app's name, then opens the menu. On the first start it reports the
 * install and shows the guide, whose button comes back here.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Milliseconds the splash stays before the next screen opens.
     */
    private static final int SPLASH_TIME = 1500;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final Class<?> next;
        if (PreferenceUtil.getBoolean("firstStart", true)) {
            // The flag is committed before the install report, so a failed report is not retried
            // on a later start.
            PreferenceUtil.commitBoolean("firstStart", false);
            // 首次启动：上报安装
            OkHttpRequest.getInstance().reqInstallApp(statisMap());
            next = LastGuideActivity.class;
        } else {
            next = MenuActivity.class;
        }
        // The screen to open is fixed before the delay, so the choice comes from the flag as it
        // was at launch.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, next));
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start, so a splash closed early does not open the next screen after it
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
