package com.telnetro.bus.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge over the top-right corner of another view. The target is moved into a
 * FrameLayout that takes its place (same index and layout params) in its parent, and the badge
 * is added on top of it. The badge starts hidden; show() makes it visible. Without a background
 * of its own it is a red round label.
 */
public class BadgeView extends TextView {

    private static final int DEFAULT_COLOR = 0xFFE53935;

    /**
     * A null target, or one not yet in a ViewGroup, leaves the badge unattached; the caller must
     * then add it to a layout.
     */
    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding(dp(5), 0, dp(5), 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(DEFAULT_COLOR);
        round.setCornerRadius(dp(8));
        setBackground(round);
        setVisibility(GONE);
        if (target != null) {
            attachTo(target);
        }
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        // END is used rather than RIGHT, so the badge sits at the top-left in right-to-left
        // layouts.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        int margin = dp(5);
        badgeParams.topMargin = margin;
        badgeParams.setMarginEnd(margin);

        if (parent instanceof Container) {
            // The target already carries a badge: the new one is put in the same frame.
            ((Container) parent).addView(this, badgeParams);
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The index and layout params are read before removal, so the frame takes the target's
        // exact slot and keeps sibling order and any weights.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        Container container = new Container(getContext(), target);
        if (targetParams != null) {
            group.addView(container, index, targetParams);
        } else {
            group.addView(container, index);
        }
        // The target fills the frame, so the frame's size is the target's.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added last, so it draws over the target.
        container.addView(this, badgeParams);
    }

    /**
     * Makes the badge visible.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    private int dp(float value) {
        // The result is rounded pixels for this screen: at density 2.0, dp(5) is 10.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The frame holding the target and its badges. It takes no room while the target is GONE, so
     * hiding the target frees its space as before.
     */
    private static class Container extends FrameLayout {
        private final View mTarget;

        Container(Context context, View target) {
            super(context);
            mTarget = target;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mTarget.getVisibility() == GONE) {
                setMeasuredDimension(0, 0);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
