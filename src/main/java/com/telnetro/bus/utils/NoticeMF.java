/*
 * Builds the notice bar's marquee items, turning each notice string into one TextView.
 */
package com.telnetro.bus.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.telnetro.bus.widget.MarqueeFactory;

/**
 * Marquee factory for the notice bar: one single-line TextView per notice title.
 */
public class NoticeMF extends MarqueeFactory<TextView, String> {

    public NoticeMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(String data) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        // A long title is cut with an ellipsis at its end instead of wrapping, so every item keeps
        // one line's height.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Sized in sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(data);
        return textView;
    }
}
