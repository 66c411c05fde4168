/*
 * Shows the about title and the installed version name, and closes on the back button.
 */
package com.telnetro.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.utils.UiUtils;

/**
 * About the app: its version and a few words on it.
 */
public class SetAboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_about_us);
        ((TextView) findViewById(R.id.tvTitleText)).setText(getString(R.string.about_us));
        ((TextView) findViewById(R.id.tvVersion)).setText(UiUtils.getVersionName(this));
        // onClick finishes whichever view calls it, so any view routed here closes the screen.
        findViewById(R.id.btnTitleBack).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
