/*
 * A screen that only sets its title and closes when the title bar's back button is pressed.
 */
package com.telnetro.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;

public class OfficalCarActivity  extends BaseActivity{

    @BindView(R.id.tvTitleText) TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offical_car);
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.offical_car));
    }


    /**
     * Only the back button is bound, so the switch has a single case.
     */
    @OnClick(R.id.btnTitleBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
        }
    }
}
