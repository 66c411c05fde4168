/*
 * checkRemoteVersion asks Apk for the update descriptor, which comes back to mHandler as a
 * UI_VERSION message. checkVersion parses it as XML, compares its version with
 * BuildConfig.VERSION_CODE and shows a two-button dialog when it is higher. Confirming hands the
 * parsed map to Apk.startUpgrade, whose UI_DOWNLOAD messages return to the same handler and call
 * Apk.customNotify.
 */
package com.telnetro.bus.update;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.bus.BuildConfig;
import com.telnetro.bus.R;
import com.telnetro.bus.net.Apk;
import com.telnetro.bus.utils.ParseXmlService;
import com.telnetro.bus.utils.Utils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * Checks the update descriptor (version, Payload, BaseUri) against this build's version code and
 * offers a newer version's download, which shows its progress in a notification and then starts
 * the install.
 */
public class UpdateManager {
    private static final int UI_VERSION = 1;
    private static final int UI_DOWNLOAD = 2;

    private Context mContext;
    private boolean mManual;

    /**
     * Bound to the main looper, so the dialog and the message run on the UI thread whichever
     * thread posts to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_VERSION:
                    checkVersion((byte[]) msg.obj);
                    break;
                case UI_DOWNLOAD:
                    Apk.customNotify(mContext);
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * manual: the user asked, so a build that is already the latest says so.
     */
    public void checkRemoteVersion(boolean manual) {
        // Stored until the reply arrives, so a second call before then also overwrites it for the
        // first reply.
        mManual = manual;
        Apk.checkVersion(mHandler, UI_VERSION);
    }

    private void checkVersion(byte[] descriptor) {
        HashMap<String, String> map = null;
        try {
            map = ParseXmlService.parseXml(new ByteArrayInputStream(descriptor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A descriptor that fails to parse, or that lacks version, ends the check silently, even
        // on a manual check.
        if (map == null || map.get("version") == null) {
            return;
        }
        // For example, version 42 against a build code of 41 shows the dialog, while 41 or lower
        // only reports the latest version, and only on a manual check.
        if (Integer.parseInt(map.get("version")) > BuildConfig.VERSION_CODE) {
            showUpdateDialog(map);
        } else if (mManual) {
            Utils.show(mContext, mContext.getString(R.string.latest_version));
        }
    }

    private void showUpdateDialog(final HashMap<String, String> map) {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content(String.format(mContext.getString(R.string.new_version_prompt), map.get("versionName")))
                .title(mContext.getString(R.string.dialog_title))
                .style(NormalDialog.STYLE_TWO)
                .btnText(mContext.getString(R.string.dialog_cancel), mContext.getString(R.string.dialog_ok))
                .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))
                .show();
        // The first listener belongs to the cancel button, matching the btnText order, so only the
        // second one starts the download.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Apk.startUpgrade(map, mContext, mHandler, UI_DOWNLOAD);
            }
        });
    }
}
