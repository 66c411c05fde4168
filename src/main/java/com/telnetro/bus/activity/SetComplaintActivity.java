/*
 * Collects a complaint made of a name, phone, ID card number, description and one cropped photo,
 * and sends it through OkHttpRequest. An action sheet lets the user pick the photo from the
 * gallery or take it with the camera, and both paths go through a square crop activity.
 * onActivityResult chains the three request codes and stores the cropped bitmap and its compressed
 * bytes in mBitmap and mBaos. preSubmit checks the fields in order and asks for confirmation
 * before submit base64-encodes the bytes into the request map. OnHttpResponse reports the server's
 * ResultCode and finishes the screen on success.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.base.MaxLengthWatcher;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.dialog.LoadDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SetComplaintActivity extends BaseActivity {

    @BindView(R.id.btnTitleBack) ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMenu) ImageButton mBtnTitleMenu;
    @BindView(R.id.btnTitleMore) ImageButton mBtnTitleMore;
    @BindView(R.id.tvTitleText) TextView mTvTitleText;
    @BindView(R.id.ivPhoto) ImageView mIvPhoto;
    @BindView(R.id.etName) EditText mEtName;
    @BindView(R.id.etPhone) EditText mEtPhone;
    @BindView(R.id.etIdCard) EditText mEtIdCard;
    @BindView(R.id.etDesc) EditText mEtDesc;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult:
     * gallery pick, camera capture, then crop result.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Compressed bytes of mBitmap, which submit encodes for the upload; set in the same step as
     * mBitmap, only after a crop returns a bitmap.
     */
    private ByteArrayOutputStream mBaos;
    /**
     * Cropped photo shown in mIvPhoto; preSubmit treats this and mBaos both being non-null as
     * proof that a photo exists.
     */
    private Bitmap mBitmap;



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_complaint);
        ButterKnife.bind(this);
        mTvTitleText.setText(getResources().getString(R.string.complaint));
        // MaxLengthWatcher is given a limit argument of 100 for the description field.
        mEtDesc.addTextChangedListener(new MaxLengthWatcher(100, mEtDesc));

    }

    /**
     * One handler serves the shoot, submit and back buttons; ButterKnife wires only the ids listed
     * in the annotation, so a new case here also needs its id added there.
     */
    @OnClick({R.id.btnShoot, R.id.btnSubmit, R.id.btnTitleBack})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnShoot:
                showDialog();
                break;
            case R.id.btnSubmit:
                preSubmit();
                break;
            case R.id.btnTitleBack:
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * Validates in a fixed order and stops at the first problem: name, phone present, phone
     * format, ID card present, ID format, description, then photo. Only one hint is shown per tap,
     * e.g. an empty name plus a bad phone shows just the name hint. The photo check comes last, so
     * a missing photo is reported only once every text field passes.
     */
    private void preSubmit(){
        if (mEtName.getText().toString().isEmpty()){
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_complaint_name));
        }else if (mEtPhone.getText().toString().isEmpty()){
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_complaint_phone));
        }else if (!Utils.validatePhoneNumber(mEtPhone.getText().toString())){
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_phone_invalid));
        }else if (mEtIdCard.getText().toString().isEmpty()){
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_complaint_idcard));
        }else if (!Utils.validateIDCardNumber(mEtIdCard.getText().toString())){
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_idcard_invalid));
        }else if (mEtDesc.getText().toString().isEmpty()){
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_complaint_desc));
        }else if (mBitmap != null && mBaos != null) {
            MaterialDialog dialog = new MaterialDialog(SetComplaintActivity.this);
            dialog.title(getString(R.string.system_prompt)).content(getString(R.string.if_submit_complaint)).
                    btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok)).show();
            // The first listener belongs to the cancel button and the second to OK, matching the
            // btnText order; only OK goes on to submit.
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
        }else {
            Utils.show(SetComplaintActivity.this, getString(R.string.hint_complaint_photo));
        }
    }

    /**
     * Builds the request map with the field names the server reads; FEEDBACKID, TITLE and
     * CREATETIME are sent as empty strings. The photo goes as a one-element list of maps under
     * PhotoList. The loading dialog shown here stays up until OnHttpResponse dismisses it.
     */
    private void submit(){
        LoadDialog.show(SetComplaintActivity.this, getString(R.string.submiting));
        //把压缩的图片BASE64编码后传入
        String sPhoto = Base64.encodeToString(mBaos.toByteArray(), Base64.DEFAULT);
        List<Object> photoList = new ArrayList<>();
        Map<String, Object> photoMap = new HashMap<>();
        photoMap.put("PHOTODATA", sPhoto);
        photoList.add(photoMap);
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("FEEDBACKID", "");
        mapRequest.put("TITLE", "");
        mapRequest.put("REMARK", mEtDesc.getText().toString());
        mapRequest.put("NAME", mEtName.getText().toString());
        mapRequest.put("IDCARD", mEtIdCard.getText().toString());
        mapRequest.put("LINKPHONE", mEtPhone.getText().toString());
        mapRequest.put("CREATETIME", "");
        mapRequest.put("PhotoList", photoList);
        OkHttpRequest.getInstance().submitComplaintPic(mapRequest);
    }

    /**
     * Item positions map to sources: 0 opens the gallery picker and 1 the camera. Either path
     * returns through onActivityResult, which hands the image to startPhotoZoom.
     */
    private void showDialog() {
        final String[] stringItems = { getString(R.string.select_photo),
                getString(R.string.take_a_picture), };
        final ActionSheetDialog dialog = new ActionSheetDialog(SetComplaintActivity.this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*"); // 设置文件类型
                        startActivityForResult(intentFromGallery,
                                IMAGE_REQUEST_CODE);
                        break;
                    case 1:
                        Intent intentFromCapture = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is given an output file only when external storage is
                        // available. onActivityResult reads the same faceImage.jpg path back, so
                        // both places must use the same name.
                        if (Utils.hasSdcard()) {
                            intentFromCapture.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment
                                            .getExternalStorageDirectory(),
                                            "faceImage.jpg")));
                        }
                        startActivityForResult(intentFromCapture,
                                CAMERA_REQUEST_CODE);
                        break;
                    default:
                        break;
                }
                // Dismissed after any choice, including positions other than 0 and 1.
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks a crop activity for a 1:1 region scaled to 320 by 320. Because of return-data, the
     * bitmap comes back in the result's data extra, which onActivityResult reads under
     * RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("outputFormat", "jpg");// 返回格式
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel is handled; a crop result without a bitmap keeps the photo
        // shown before.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (data != null) {
                        // The picked image's URI goes straight to cropping, so nothing is shown
                        // until the crop returns.
                        startPhotoZoom(data.getData());
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The capture was written to the file named in showDialog, so the crop reads
                    // that path and the result intent is not used.
                    if (Utils.hasSdcard()) {
                        File temp = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
                        startPhotoZoom(Uri.fromFile(temp));
                    } else {
                        Utils.show(SetComplaintActivity.this, getString(R.string.can_not_save));
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null && data.hasExtra("data")) {
                        // Each accepted crop replaces both the bitmap and the byte stream with new
                        // ones, so a second photo overwrites the first instead of adding to it.
                        mBitmap = data.getParcelableExtra("data");
                        mBaos = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 80, mBaos);
                        mIvPhoto.setImageBitmap(mBitmap);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnHttpResponse(int hrid, String message) {
        // Only response id 9 is handled here, and the loading dialog is closed only inside this
        // branch.
        if (hrid == 9){
            try {
                LoadDialog.dismiss(SetComplaintActivity.this);
                JSONObject jsonObject = new JSONObject(message);
                int result;
                result = jsonObject.getInt("ResultCode");
                // A ResultCode of 0 counts as failure and any other value as success, which closes
                // the screen. A missing ResultCode or a body that is not JSON throws into the
                // catch and is shown as a failure too.
                if (result == 0){
                    Utils.show(SetComplaintActivity.this, getString(R.string.submit_failure));
                }else {
                    Utils.show(SetComplaintActivity.this, getString(R.string.submit_ok));
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
                Utils.show(SetComplaintActivity.this, getString(R.string.submit_failure));
            }

        }
    }

}
