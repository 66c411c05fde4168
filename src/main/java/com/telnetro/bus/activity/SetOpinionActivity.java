/*
 * Collects a message made of a phone number, free text and a type chosen from a spinner, and sends
 * it through OkHttpRequest. onCreate fills the spinner with eleven type labels. preSubmit checks
 * that the phone is present, the phone format and the content, and after a confirm dialog submit
 * builds the request map and shows a loading dialog. OnHttpResponse closes that dialog on any
 * response and, for id 10, reports the server's ResultCode, leaving the screen on success.
 */
package com.telnetro.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.base.MaxLengthWatcher;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.CustomerSpinner;
import com.telnetro.bus.widget.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetOpinionActivity extends BaseActivity {

    @BindView(R.id.btnTitleBack) ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMenu) ImageButton mBtnTitleMenu;
    @BindView(R.id.btnTitleMore) ImageButton mBtnTitleMore;
    @BindView(R.id.tvTitleText) TextView mTvTitleText;
    @BindView(R.id.etPhone) EditText mEtPhone;
    @BindView(R.id.etMessageBookContent) EditText mEtMessageBookContent;
    @BindView(R.id.spOpinionType) CustomerSpinner mSpOpinionType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_opinion);
        ButterKnife.bind(this);
        mTvTitleText.setText(getString(R.string.message_book));
        // The first entry is the others label, the same text submit sends as TITLE when the
        // spinner returns null.
        ArrayList<String> lstOpinion = new ArrayList<>();
        lstOpinion.add(getString(R.string.others));
        lstOpinion.add(getString(R.string.praise));
        lstOpinion.add(getString(R.string.complaint));
        lstOpinion.add(getString(R.string.stops_lessen));
        lstOpinion.add(getString(R.string.stops_added));
        lstOpinion.add(getString(R.string.wrong_stop_name));
        lstOpinion.add(getString(R.string.wrong_stop_coordinate));
        lstOpinion.add(getString(R.string.too_fase));
        lstOpinion.add(getString(R.string.too_slow));
        lstOpinion.add(getString(R.string.no_bus));
        lstOpinion.add(getString(R.string.route_cancel));
        mSpOpinionType.setList(lstOpinion);
        // MaxLengthWatcher is given a limit argument of 100 for the content field.
        mEtMessageBookContent.addTextChangedListener(new MaxLengthWatcher(100, mEtMessageBookContent));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btnCancel, R.id.btnMessageBookSubmit, R.id.btnTitleBack})
    public void onClick(View view) {
        switch (view.getId()){
            // Cancel falls through to the title back button, so both close the screen.
            case R.id.btnCancel:
            case R.id.btnTitleBack:
                finish();
                break;
            case R.id.btnMessageBookSubmit:
                preSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first failed check, so only one hint shows per tap. Unlike the complaint
     * screen, no name, ID card or photo is required.
     */
    private void preSubmit(){
        if (mEtPhone.getText().toString().isEmpty()){
            Utils.show(SetOpinionActivity.this, getString(R.string.hint_complaint_phone));
        }else if (!Utils.validatePhoneNumber(mEtPhone.getText().toString())){
            Utils.show(SetOpinionActivity.this, getString(R.string.hint_phone_invalid));
        }else if (mEtMessageBookContent.getText().toString().isEmpty()){
            Utils.show(SetOpinionActivity.this, getString(R.string.input_content_tips));
        }else {
            MaterialDialog dialog = new MaterialDialog(SetOpinionActivity.this);
            dialog.title(getString(R.string.system_prompt)).content(getString(R.string.if_submit_complaint)).
                    btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok)).show();
            // Listener order follows btnText: cancel only closes the dialog, while OK closes it
            // and submits.
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    submit();
                }
            });
        }
    }


    private void submit(){
        LoadDialog.show(SetOpinionActivity.this, getString(R.string.submiting));
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("PHONE", mEtPhone.getText().toString());
        // When getMsg returns null, the others label is sent instead, so TITLE is always present
        // in the request.
        if (mSpOpinionType.getMsg() != null){
            mapRequest.put("TITLE", mSpOpinionType.getMsg());
        }else {
            mapRequest.put("TITLE", getString(R.string.others));
        }
        mapRequest.put("CONTENT", mEtMessageBookContent.getText().toString());
        OkHttpRequest.getInstance().submitMessageOpinion(mapRequest);
    }

    @Override
    public void OnHttpResponse(int hrid, String message) {
        // Dismissed before the id check, so a response with any id closes the loading dialog.
        LoadDialog.dismiss(SetOpinionActivity.this);
        if (hrid == 10){
            try {
                JSONObject jsonObject = new JSONObject(message);
                int result;
                result = jsonObject.getInt("ResultCode");
                // ResultCode 0 means failure, and any other value is success and finishes the
                // activity. A parse error or a missing ResultCode throws into the catch and also
                // shows failure.
                if (result == 0){
                    Utils.show(SetOpinionActivity.this, getString(R.string.submit_failure));
                }else {
                    Utils.show(SetOpinionActivity.this, getString(R.string.submit_ok));
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
                Utils.show(SetOpinionActivity.this, getString(R.string.submit_failure));
            }

        }
    }
}
