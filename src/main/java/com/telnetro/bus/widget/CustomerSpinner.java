package com.telnetro.bus.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that works as a drop-down: a click lists the choices in a dialog, and the picked
 * one is shown as the text and returned by getMsg(). The hint, if any, is the dialog title.
 */
public class CustomerSpinner extends TextView {

    private final List<String> mList = new ArrayList<>();
    /**
     * This changes only through a dialog pick or when setList() clears it; setText() from outside
     * leaves it as it is.
     */
    private String mMsg;

    public CustomerSpinner(Context context) {
        this(context, null);
    }

    public CustomerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    /**
     * Sets the choices. A picked text that is not among them is dropped.
     */
    public void setList(ArrayList<String> list) {
        mList.clear();
        if (list != null) {
            // The elements are copied, so later changes to the caller's list do not show up.
            mList.addAll(list);
        }
        if (mMsg != null && !mList.contains(mMsg)) {
            mMsg = null;
            setText(null);
        }
    }

    /**
     * The picked text, or null when nothing has been picked.
     */
    public String getMsg() {
        return mMsg;
    }

    private void showChoices() {
        // With no choices a click does nothing.
        if (mList.isEmpty()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        CharSequence hint = getHint();
        if (hint != null && hint.length() > 0) {
            builder.setTitle(hint);
        }
        builder.setItems(mList.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mMsg = mList.get(which);
                setText(mMsg);
            }
        });
        builder.show();
    }
}
