package com.telnetro.bus.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog with a title, a message and OK / Cancel buttons. The listener hears 1 for OK
 * and 0 for Cancel; dismissing it with Back calls nothing.
 */
public class LzNewDialog {

    /**
     * The values the listener receives. Callers compare btn against 1 and 0.
     */
    private static final int BUTTON_OK = 1;
    private static final int BUTTON_CANCEL = 0;

    private final Context mContext;

    public LzNewDialog(Context context) {
        mContext = context;
    }

    /**
     * Shows the dialog. type is accepted for the callers' sake; all types look the same.
     */
    public void showDialog(int type, String title, String content, final LzNewDialogListener listener) {
        // Cancelable stays at its default, so Back closes the dialog without a listener call.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener the buttons still close the dialog.
                        if (listener != null) {
                            listener.onClick(BUTTON_OK);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(BUTTON_CANCEL);
                        }
                    }
                })
                .show();
    }

    /**
     * Hears which button closed the dialog.
     */
    public interface LzNewDialogListener {
        void onClick(int btn);
    }
}
