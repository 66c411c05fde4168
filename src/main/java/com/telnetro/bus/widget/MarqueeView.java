package com.telnetro.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A vertical text marquee: flips through the views of a {@link MarqueeFactory} every
 * {@link #FLIP_INTERVAL} ms, each new view sliding up from below while the old one slides out
 * at the top. Call startFlipping() after setMarqueeFactory.
 */
public class MarqueeView extends ViewFlipper {

    /** Time each item stays on screen, in ms. */
    public static final int FLIP_INTERVAL = 3000;
    /**
     * Much shorter than FLIP_INTERVAL, so each slide ends long before the next flip.
     */
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of the view's own height. The new item moves from 1 (one height
        // below) to 0, and the old one from 0 to -1 (one height above), so both move up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Removes the current items and shows the factory's views instead, starting with the first.
     */
    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        // Emptying first means a null factory leaves the marquee blank.
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (View view : factory.getMarqueeViews()) {
            // A view can have only one parent, and addView throws IllegalStateException if it
            // still has one, e.g. when another MarqueeView got the same factory.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            addView(view);
        }
    }
}
