/*
 * Shows a settings screen whose title and four row labels come from string resources; the back
 * button closes it, and unlike the other screens it extends Activity directly instead of
 * BaseActivity.
 */
package com.telnetro.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;

public class SetToolSetActivity extends Activity {

    @BindView(R.id.btnTitleBack) ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMenu) ImageButton mBtnTitleMenu;
    @BindView(R.id.btnTitleMore) ImageButton mBtnTitleMore;
    @BindView(R.id.tvTitleText) TextView mTvTitleText;
    @BindView(R.id.tvFlushSpeed) TextView mTvFlushSpeed;
    @BindView(R.id.tvModules) TextView mTvModules;
    @BindView(R.id.tvVibrate) TextView mTvVibrate;
    @BindView(R.id.tvIsClose) TextView mTvIsClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_tool_set);
        // ButterKnife.bind must come before the setText calls below because it fills these fields.
        ButterKnife.bind(this);
        mTvTitleText.setText(getResources().getString(R.string.tool_set));
        mTvFlushSpeed.setText(getResources().getString(R.string.flush_speed));
        mTvModules.setText(getResources().getString(R.string.modules));
        mTvVibrate.setText(getResources().getString(R.string.vibrate_tip));
        mTvIsClose.setText(getResources().getString(R.string.close_gps));
    }

    /**
     * Only the back button id is bound, so the default branch is never reached from the listed
     * ids.
     */
    @OnClick(R.id.btnTitleBack)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnTitleBack:
                finish();
                break;
            default:
                break;
        }
    }
}
