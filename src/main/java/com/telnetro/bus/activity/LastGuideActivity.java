/*
 * Shows the final guide screen. Tapping the rl_to_main view opens SplashActivity and finishes this
 * screen, so pressing back from the splash does not return here.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;

public class LastGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_guide);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_to_main})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_to_main:
               Intent intent = new Intent(this, SplashActivity.class);
               startActivity(intent);
               // Finishing removes this guide from the back stack once the splash screen has been
               // started.
               finish();
                break;
            default:
                break;
        }
    }
}
