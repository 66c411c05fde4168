/*
 * Collects a phone number, two passwords, an SMS code and a nickname, and runs a 60-second
 * countdown on the button that requests the code. That button is enabled only while the phone
 * field holds 11 characters. Tapping it with a number that Utils.checkPhoneNumber accepts locks
 * the phone field and starts a Timer, whose thread posts a message each second to mHandler. The
 * handler rewrites the button text on the main thread and stops the timer at zero. The register
 * button checks that every field is filled and that both passwords match, and reports the result
 * with a toast.
 */
package com.telnetro.bus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tvTitleText) TextView mTvTitleText;
    @BindView(R.id.etPhone) ClearEditText mEtPhoneNumber;
    @BindView(R.id.etPwd) ClearEditText mEtPwd;
    @BindView(R.id.et2Pwd) ClearEditText mEt2Pwd;
    @BindView(R.id.etSmsCode) ClearEditText mEtCode;
    @BindView(R.id.etNickName) ClearEditText mEtNickName;
    @BindView(R.id.btnGainCode) Button mBtnGainCode;
    /** 验证码 */
    private String mVerifyCode;
    /** 手机号 */
    private String mUserPhone;
    /** 密码 */
    private String mUserPwd;
    /** 重确认密码 */
    private String mUserPwd2;
    /** 用户昵称 */
    private String mNickName;
    /** 手机号是否合法 */
    private boolean mIsLegal;
    private InputMethodManager mInputMethodManager;

    /** 定时器用到的参数 */
    private static final int UPDATE_TEXTVIEW = 0;
    private int count = 60;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Timer tasks run off the main thread, so they send UPDATE_TEXTVIEW here instead of touching
     * the button themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXTVIEW:
                    updateTextView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mTvTitleText.setText(R.string.register_title);
        mInputMethodManager= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Sets the button state once for the initial text, then again on each change to the phone
        // field.
        validate();

    }

    /**
     * 获取验证码按钮是否可用
     */
    private void validate() {
        isVerifyEnabled();
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isVerifyEnabled();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 验证是否可用
     */
    private void isVerifyEnabled() {
        // Only the length is checked here; whether the number is valid is decided by
        // Utils.checkPhoneNumber when the button is clicked.
        if (mEtPhoneNumber.getText().toString().length() == 11) {
            mBtnGainCode.setEnabled(true);
            mBtnGainCode.setBackgroundResource(R.drawable.opinion_submit_selector);
        }else{
            mBtnGainCode.setEnabled(false);
            mBtnGainCode.setBackgroundResource(R.drawable.opinion_submit_no);
        }
    }


    @OnClick({R.id.btnGainCode, R.id.btnTitleBack, R.id.btnStartReg})
    public void onClick(View v) {
        // Every field is read on each click, the back button included, so the values match what is
        // on screen when a button acts.
        mUserPhone = mEtPhoneNumber.getText().toString();
        mUserPwd = mEtPwd.getText().toString();
        mUserPwd2 = mEt2Pwd.getText().toString();
        mVerifyCode = mEtCode.getText().toString();
        mNickName = mEtNickName.getText().toString();
        mIsLegal = Utils.checkPhoneNumber(mUserPhone);
        switch (v.getId()) {
            case R.id.btnGainCode:
                // A rejected number leaves the button enabled and starts no countdown.
                if (!mIsLegal) {
                    Utils.show(this, "请输入合法手机号");
                    break;
                }
                startTimer();
                mBtnGainCode.setEnabled(false);
                mBtnGainCode.setBackgroundResource(R.drawable.opinion_submit_no);
                break;
            case R.id.btnStartReg:
                if (mUserPhone.length() > 0 && mUserPwd.length() > 0 && mUserPwd2.length() > 0
                        && mVerifyCode.length() > 0 && mNickName.length() > 0) {
                    // A mismatch breaks out of the switch before the success message.
                    if (!mUserPwd.equals(mUserPwd2)) {
                        Utils.show(this, "两次输入密码不一致!");
                        break;
                    }
                    Utils.show(this, "注册成功");
                } else {
                    Utils.show(this, "输入项不可为空");
                }

                break;
            case R.id.btnTitleBack:
                RegisterActivity.this.finish();
                break;
        }
    }

    /**
     * timerTask中的定时器实现
     */
    private void updateTextView() {
        // stopTimer also resets count to 60, and the lines after it replace the button text with
        // the validate string.
        if (count <= 0) {
            stopTimer();
            mBtnGainCode.setText(getResources().getString(R.string.validate));
            mBtnGainCode.setBackgroundResource(R.drawable.opinion_submit_selector);
        } else {
            // Below 10 the count is zero-padded, so 7 shows as "07" and the text keeps two digits,
            // while 12 shows as "12".
            if (count < 10) {
                mBtnGainCode.setText(String.format(getResources().getString(R.string.get_yz1), "0" + String.valueOf(count)));
            } else {
                mBtnGainCode.setText(String.format(getResources().getString(R.string.get_yz1), "" + count));
            }
        }
    }
    /**
     * “获取验证码”倒计时
     */
    private void startTimer() {
        // Cancels any running countdown and resets count to 60 first. A cancelled Timer or
        // TimerTask cannot be scheduled again, which is why stopTimer nulls both and new ones are
        // created below.
        stopTimer();
        mEtPhoneNumber.setEnabled(false);
        // stopTimer makes the field focusable again.
        mEtPhoneNumber.setFocusable(false);
        mBtnGainCode.setEnabled(false);
        mEtCode.setEnabled(true);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain(mHandler, UPDATE_TEXTVIEW);
                    mHandler.sendMessage(message);
                    // Decremented on the timer thread after the message is sent; the first tick
                    // comes one second after start, so about 60 ticks bring the count to zero.
                    count--;
                }
            };
        }
        if (mTimer != null && mTimerTask != null ) {
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }
    private void stopTimer() {
        mEtPhoneNumber.setEnabled(true);
        mEtPhoneNumber.setFocusableInTouchMode(true);
        mBtnGainCode.setEnabled(true);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        count = 60;
        mBtnGainCode.setText(String.format(getResources().getString(R.string.get_yz1), "" + count));
    }

    @Override
    protected void onDestroy() {
        // Stopping here ends the Timer thread, so it no longer posts to the handler once the
        // screen is gone.
        stopTimer();
        super.onDestroy();
    }
    //点击空白收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Hides the keyboard on every touch down; the event is still passed on below, so the
            // touched view reacts as usual.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // A failure while hiding the keyboard is only printed, so touch dispatch still goes
            // ahead.
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

}
