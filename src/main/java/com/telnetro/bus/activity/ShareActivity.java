/*
 * Sets the title to the share label and sends clicks on the back button and the share button to
 * one handler. Share passes the app's share text to the system chooser of apps that take plain
 * text; any other click closes the screen.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;

/**
 * Shares a word on the app through the apps that take text.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        ((TextView) findViewById(R.id.tvTitleText)).setText(getString(R.string.share));
        findViewById(R.id.btnTitleBack).setOnClickListener(this::onClick);
        findViewById(R.id.btnShare).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
            // The chooser is shown on every share, titled with the share label, rather than
            // opening a remembered default app.
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        } else {
            finish();
        }
    }
}
