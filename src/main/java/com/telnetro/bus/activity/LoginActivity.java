/*
 * Shows a login form with phone number and password fields. When the login button is pressed it
 * checks the entries locally and reports the outcome as a message, and the register link opens
 * RegisterActivity. Any touch-down anywhere on the screen hides the soft keyboard before the touch
 * is dispatched as usual.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.ClearEditText;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.etPhoneNumber)
    ClearEditText mEtPhoneNumber;
    @BindView(R.id.etPwd)
    ClearEditText mEtPwd;

    private String mUserPhone;
    private String mUserPwd;
    private boolean mIsLegal;
    /**
     * Set in onCreate and used by dispatchTouchEvent to hide the keyboard.
     */
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTvTitleText.setText(R.string.login);
        mInputMethodManager =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @OnClick({R.id.btnTitleBack, R.id.btnLogin, R.id.tvRegister, R.id.llytForgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
            case R.id.btnLogin:
                checkUserEnter();

                break;
            case R.id.tvRegister:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads both fields, checks the phone with Utils.checkPhoneNumber, and picks one message: the
     * combined empty-fields message when either field is empty, an invalid-phone message when the
     * number fails the check, otherwise success or wrong-password depending on whether the
     * password equals a fixed literal.
     */
    private void checkUserEnter() {
        mUserPhone=mEtPhoneNumber.getText().toString();
        mUserPwd=mEtPwd.getText().toString();

        mIsLegal=Utils.checkPhoneNumber(mUserPhone);

        try {
            // For example, a valid phone with an empty password gets the combined message from the
            // outer else, not the password-only one.
            if (mUserPhone.length() > 0 && mUserPwd.length() > 0) {
                if (mUserPhone.length() > 0) {
                    if (mUserPwd.length() <= 0) {
                        Utils.show(this,"密码不能空");
                    } else {
                        if (mIsLegal && mUserPwd.length() > 0) {
                            if (mUserPwd.equals("161219"))
                                Utils.show(this,"登录成功!");
                            else
                                Utils.show(this,"密码输入错误!");
                        } else {
                            Utils.show(this,"请输入合法的手机号");
                        }
                    }
                } else {
                    Utils.show(this,"手机号不能为空");
                }
            }else {
                Utils.show(this,"手机号或密码不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is checked, so the keyboard hides once per gesture rather than on
            // every move event.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

}
