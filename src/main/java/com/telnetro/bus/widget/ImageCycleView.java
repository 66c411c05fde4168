package com.telnetro.bus.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnetro.bus.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad banner: one image at a time, with a row of small dots at the bottom marking which one is
 * shown. Loading the images is left to an {@link ImageCycleViewListener}; startImageCycle() moves
 * to the next image every {@link #CYCLE_INTERVAL} ms until pushImageCycle() stops it.
 */
public class ImageCycleView extends FrameLayout {

    /** Time each image stays on screen while cycling, in ms. */
    public static final long CYCLE_INTERVAL = 3000;

    private static final int DOT_COLOR_SELECTED = 0xFFFFFFFF;
    private static final int DOT_COLOR_NORMAL = 0x80FFFFFF;

    private final FrameLayout mImageGroup;
    private final LinearLayout mDotGroup;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();
    private final List<ADInfo> mInfos = new ArrayList<>();
    /**
     * Bound to the main looper, so the cycle task always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageCycleViewListener mListener;
    private int mCurrent;
    private boolean mCycling;

    /**
     * Reposts itself after every run, so one post keeps the cycle going. Only removeCallbacks in
     * pushImageCycle and onDetachedFromWindow ends it. With zero or one image it keeps ticking
     * without changing anything.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // A cleared flag ends the loop here without reposting.
            if (!mCycling) {
                return;
            }
            if (mImageViews.size() > 1) {
                // Wraps after the last image: with 3 images, index 2 goes to (2 + 1) % 3 = 0.
                showImage((mCurrent + 1) % mImageViews.size());
            }
            mHandler.postDelayed(this, CYCLE_INTERVAL);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageGroup = new FrameLayout(context);
        addView(mImageGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotGroup = new LinearLayout(context);
        mDotGroup.setOrientation(LinearLayout.HORIZONTAL);
        mDotGroup.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(6);
        addView(mDotGroup, dotParams);
    }

    /**
     * Replaces the images: one ImageView per info, filled by listener.displayImage with the info's
     * URL. The first image is shown. A null or empty list leaves the banner empty.
     */
    public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
        mListener = listener;
        mInfos.clear();
        mImageViews.clear();
        mDots.clear();
        mImageGroup.removeAllViews();
        mDotGroup.removeAllViews();
        // Reset before the null check, so a null list also leaves the index at 0 for updateDots.
        mCurrent = 0;
        if (infos == null) {
            return;
        }
        mInfos.addAll(infos);

        int dotSize = dp(6);
        int dotMargin = dp(3);
        for (int i = 0; i < mInfos.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the first image starts visible. The rest are GONE, so the stacked FrameLayout
            // shows one at a time.
            imageView.setVisibility(i == 0 ? VISIBLE : GONE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(mInfos.get(position), position, v);
                    }
                }
            });
            mImageGroup.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            mDotGroup.addView(dot, params);
            mDots.add(dot);

            if (listener != null) {
                ADInfo info = mInfos.get(i);
                // A null info still gets a displayImage call, with a null URL, so every ImageView
                // is handed to the listener.
                listener.displayImage(info == null ? null : info.getUrl(), imageView);
            }
        }
        updateDots();
    }

    /**
     * Starts (or restarts) moving to the next image every CYCLE_INTERVAL ms.
     */
    public void startImageCycle() {
        // Clearing first keeps a repeated start from queuing a second task, which would halve the
        // interval.
        pushImageCycle();
        mCycling = true;
        mHandler.postDelayed(mCycleTask, CYCLE_INTERVAL);
    }

    /**
     * Stops the cycle; the current image stays.
     */
    public void pushImageCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts only if cycling was on when detached. The remove before it keeps two copies from
        // being queued.
        if (mCycling) {
            mHandler.removeCallbacks(mCycleTask);
            mHandler.postDelayed(mCycleTask, CYCLE_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The task is dropped but mCycling is kept, so the cycle resumes when re-attached.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private void showImage(int index) {
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mCurrent = index;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < mDots.size(); i++) {
            // Each dot gets its own oval. The selected one is opaque white and the others are
            // half-transparent white.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == mCurrent ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            mDots.get(i).setBackground(shape);
            mDots.get(i).setSelected(i == mCurrent);
        }
    }

    private int dp(float value) {
        // Converts dp to whole pixels, rounded: 6 dp at density 1.5 gives 9 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads banner images and receives clicks on them.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }
}
