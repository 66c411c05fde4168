/*
 * Shows a web page passed in by the intent extra "url_flag" as a UrlInfo, setting the title bar
 * text and choosing the orientation and bottom bar visibility from the URL text. onCreate
 * configures the WebView, loads the page and installs a client that keeps http and https links
 * inside the view while handing other schemes to the system. The back button finishes the
 * activity.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.UrlInfo;
import com.telnetro.bus.utils.Utils;

public class LoadUrlActivity extends BaseActivity {

    @BindView(R.id.wvContent)
    WebView mWvContent;
    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url);
        ButterKnife.bind(this);

        // A missing extra leaves the layout at its defaults and no page is loaded.
        UrlInfo ui = (UrlInfo) getIntent().getSerializableExtra("url_flag");
        if (ui != null) {
            if(!ui.getTitle().isEmpty()){
                mTvTitleText.setText(ui.getTitle());
            }
            if (!ui.getUrl().isEmpty()) {
                // These are plain substring checks on the full URL: for example, a URL ending in
                // trip.html shows the bottom bar and locks the screen to portrait.
                if(ui.getUrl().indexOf("trip.html") != -1 || ui.getUrl().indexOf("delicacy.html") != -1){
                    Utils.setVisible(mLlBottom);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // This runs after the portrait check, so a URL containing both vedio.html and
                // trip.html ends up landscape while still showing the bottom bar.
                if(ui.getUrl().indexOf("vedio.html") != -1){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                mWvContent.getSettings().setJavaScriptEnabled(true);  //设置支持javascript脚本
                mWvContent.getSettings().setDomStorageEnabled(true);  //开启DOMStorage
                mWvContent.getSettings().setSupportMultipleWindows(true);
                mWvContent.getSettings().setAllowFileAccessFromFileURLs(true);
                mWvContent.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
                mWvContent.getSettings().setAllowFileAccess(true); //设置可以访问文件
                mWvContent.getSettings().setSupportZoom(true); //支持缩放
                mWvContent.getSettings().setPluginState(WebSettings.PluginState.ON);
                mWvContent.getSettings().setLoadWithOverviewMode(true);
                mWvContent.getSettings().setSavePassword(true);
                mWvContent.getSettings().setSaveFormData(true);
                mWvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓冲的模式
                // setMixedContentMode exists only from Lollipop (API 21), hence the version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                mWvContent.setWebChromeClient(new WebChromeClient());

                mWvContent.loadUrl(Uri.parse(ui.getUrl()).toString());

                mWvContent.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean isToUrl = false;
                        // Schemes other than http and https, such as tel: or a custom app scheme,
                        // are offered to other apps through ACTION_VIEW; that happens only on
                        // Android M (API 23) and above, and a failure such as no matching app is
                        // caught and printed.
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    LoadUrlActivity.this.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning true tells the WebView not to load this URL itself,
                            // whether or not an app was started.
                            isToUrl = true;
                        } else {
                            view.loadUrl(url);
                            isToUrl = false;
                        }
                        return isToUrl;
                    }
                });

            }
        }
    }
    @OnClick({R.id.btnTitleBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
        }
    }
}
