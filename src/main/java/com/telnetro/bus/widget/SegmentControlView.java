/*
 * Builds one TextView segment per entry read from the layout attributes, laid out left to right
 * with equal weight inside a rounded, outlined frame. A click on a segment calls select, which
 * stores the index in mSelectedIndex, restyles every segment through updateSegments and then tells
 * the listener. updateSegments derives each segment's look only from mSelectedIndex, so it must
 * run again whenever the index or the list of segments changes.
 */
package com.telnetro.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide segments, one selected at a time (the first at start). The segment texts
 * come from the android:entries string array in the layout. The selected segment is filled with
 * the accent colour and white text, the others are white with accent text.
 */
public class SegmentControlView extends LinearLayout {

    private static final int COLOR_ACCENT = 0xFF2D8CF0;
    private static final int COLOR_PLAIN = 0xFFFFFFFF;

    private final List<TextView> mSegments = new ArrayList<>();
    private int mSelectedIndex;
    private OnSegmentChangedListener mListener;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        CharSequence[] entries = null;
        if (attrs != null) {
            // The attribute array holds only android.R.attr.entries, so index 0 reads it; the
            // TypedArray is recycled even if reading fails.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            try {
                entries = a.getTextArray(0);
            } finally {
                a.recycle();
            }
        }

        GradientDrawable frame = new GradientDrawable();
        frame.setColor(COLOR_PLAIN);
        frame.setStroke(dp(1), COLOR_ACCENT);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
        // The padding equals the 1dp stroke width, so segment fills sit inside the border instead
        // of covering it.
        int inset = dp(1);
        setPadding(inset, inset, inset, inset);

        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                addSegment(entries[i], i);
            }
        }
        // Runs even with no entries; mSelectedIndex starts at 0, so the first segment gets the
        // selected style.
        updateSegments();
    }

    private void addSegment(CharSequence text, final int index) {
        TextView segment = new TextView(getContext());
        segment.setText(text);
        segment.setGravity(Gravity.CENTER);
        segment.setSingleLine(true);
        segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        segment.setPadding(dp(8), dp(6), dp(8), dp(6));
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        // A width of 0 with weight 1 shares the inner width equally, e.g. three segments in 300px
        // get 100px each.
        addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mSegments.add(segment);
    }

    /**
     * The listener hears every click on a segment, also on the one already selected.
     */
    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        // There is no range check; the index always comes from a segment's own click listener, so
        // it lies within mSegments.
        mSelectedIndex = index;
        updateSegments();
        if (mListener != null) {
            mListener.onSegmentChanged(index);
        }
    }

    private void updateSegments() {
        for (int i = 0; i < mSegments.size(); i++) {
            TextView segment = mSegments.get(i);
            boolean selected = i == mSelectedIndex;
            segment.setSelected(selected);
            segment.setTextColor(selected ? COLOR_PLAIN : COLOR_ACCENT);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(COLOR_ACCENT);
                fill.setCornerRadius(dp(3));
                segment.setBackground(fill);
            } else {
                // With no background, the white frame shows behind unselected segments.
                segment.setBackground(null);
            }
        }
    }

    private int dp(float value) {
        // Scales by the screen density and rounds, e.g. 4dp at density 2.0 gives 8px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Called when a segment is clicked, with its index.
     */
    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }
}
