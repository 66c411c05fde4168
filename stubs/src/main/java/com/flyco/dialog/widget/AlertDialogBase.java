// Stand-in for the common part of FlycoDialog's alert dialogs (NormalDialog, MaterialDialog) in
// this project (the library can't be had from the registries here); written from the app's callers.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A dialog built in code: a title, a content text and a row of one or two buttons. Every fluent
 * setter changes the views at once, so calls made after show() are visible. A button without an
 * OnBtnClickL dismisses the dialog.
 */
public abstract class AlertDialogBase<T extends AlertDialogBase<T>> extends Dialog {
    protected final TextView titleView;
    protected final TextView contentView;
    protected final LinearLayout buttonRow;
    protected final Button[] buttons = new Button[2];
    private final OnBtnClickL[] listeners = new OnBtnClickL[2];

    protected AlertDialogBase(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        String[] defaults = {"取消", "确定"};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(defaults[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBtnClickL listener = listeners[index];
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons[i] = button;
            buttonRow.addView(button, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttonRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // a light panel, so the dark text reads on any theme
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected int dp(float value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public T title(String title) {
        titleView.setText(title);
        return self();
    }

    public T content(String content) {
        contentView.setText(content);
        return self();
    }

    public T titleTextSize(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return self();
    }

    /** 1 shows only the first button (with the first text and listener); 2 shows both. */
    public T btnNum(int num) {
        buttons[1].setVisibility(num <= 1 ? View.GONE : View.VISIBLE);
        return self();
    }

    public T btnText(String... texts) {
        for (int i = 0; i < texts.length && i < buttons.length; i++) {
            buttons[i].setText(texts[i]);
        }
        return self();
    }

    public T btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < buttons.length; i++) {
            buttons[i].setTextColor(colors[i]);
        }
        return self();
    }

    public T btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < buttons.length; i++) {
            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[i]);
        }
        return self();
    }

    /** The i-th listener goes to the i-th button; buttons left without one just dismiss. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        for (int i = 0; i < onBtnClickLs.length && i < listeners.length; i++) {
            listeners[i] = onBtnClickLs[i];
        }
    }

    /** Closes the dialog directly (dismiss() does the same here; there is no exit animation). */
    public void superDismiss() {
        super.dismiss();
    }

    protected void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    protected void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    /** Buttons keep their natural width and sit at the end of the row. */
    protected void useCompactButtons() {
        buttonRow.setGravity(Gravity.END);
        for (Button button : buttons) {
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
