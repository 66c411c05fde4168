package com.telnetro.bus.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A "please wait" dialog that Back cancels, at most one per context. show() while one is up only
 * changes its message.
 */
public class LoadDialog {

    /**
     * Keyed by context, so each context holds at most one dialog.
     */
    private static final Map<Context, ProgressDialog> sDialogs = new WeakHashMap<>();

    private LoadDialog() {
    }

    public static void show(Context context, String message) {
        ProgressDialog dialog = sDialogs.get(context);
        // A dialog that was closed some other way, e.g. by Back, is replaced with a new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(message);
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Only outside taps are blocked; Back still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        sDialogs.put(context, dialog);
        dialog.show();
    }

    public static void dismiss(Context context) {
        // Removed even when no longer showing, so the next show starts fresh.
        ProgressDialog dialog = sDialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
