package com.telnetro.bus.widget.slidingbottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout with two children: the main content, which fills the layout, and a panel anchored to
 * the bottom edge over it. COLLAPSED shows the top panelHeight pixels of the panel (none while the
 * height is 0, the default), EXPANDED and ANCHORED show all of it, HIDDEN none. The panel jumps
 * between positions; there is no dragging.
 * <p>
 * Touches on the panel go to the panel's views and never to the main content below it. A tap on
 * the collapsed-height strip at the panel's top toggles COLLAPSED and EXPANDED, as long as no view
 * in the panel takes the touch itself. A tap on the main content while the panel is expanded goes
 * to the fade click listener instead of the content.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * DRAGGING is part of the enum, but setPanelState rejects it and nothing here sets it.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Copy-on-write lets a listener add another listener during a callback without a
     * ConcurrentModificationException. The new listener is not called in that round.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private final int mTouchSlop;
    private View.OnClickListener mFadeOnClickListener;
    private int mPanelHeight;
    private PanelState mPanelState = PanelState.COLLAPSED;
    /**
     * Only ever 0 or 1 here, since the panel jumps between positions.
     */
    private float mSlideOffset;

    private float mDownX;
    private float mDownY;
    private boolean mIsTap;
    private boolean mPanelGesture;
    private boolean mPanelConsumed;
    private boolean mDownInToggleArea;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Height in pixels of the part of the panel shown while COLLAPSED; 0 hides the panel then.
     */
    public void setPanelHeight(int height) {
        mPanelHeight = Math.max(0, height);
        updatePanelPosition();
    }

    /**
     * Moves the panel to the given state and tells the slide listeners. Setting the current state
     * again does nothing.
     *
     * @throws IllegalArgumentException for null or DRAGGING
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (state == mPanelState) {
            return;
        }
        PanelState previous = mPanelState;
        mPanelState = state;
        // ANCHORED shows the whole panel, the same as EXPANDED.
        mSlideOffset = (state == PanelState.EXPANDED || state == PanelState.ANCHORED) ? 1f : 0f;
        updatePanelPosition();
        View panel = getPanelView();
        // Every slide callback runs before any state-change callback.
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelSlide(panel, mSlideOffset);
        }
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null) {
            mPanelSlideListeners.add(listener);
        }
    }

    /**
     * Listener for taps on the main content while the panel is expanded. It gets this layout as
     * the clicked view.
     */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // False lets children show their pressed state at once instead of after the tap timeout.
        return false;
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanelView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Clamped so padding larger than the view cannot give a negative spec size.
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        View main = getMainView();
        if (main != null && main.getVisibility() != GONE) {
            main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        View panel = getPanelView();
        if (panel != null && panel.getVisibility() != GONE) {
            LayoutParams lp = panel.getLayoutParams();
            int panelHeightSpec;
            // WRAP_CONTENT, or no params, may take at most the inner height. A fixed height is
            // used as given, even if it is taller than the layout.
            if (lp == null || lp.height == LayoutParams.WRAP_CONTENT) {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), panelHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getMainView();
        if (main != null && main.getVisibility() != GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        layoutPanel();
    }

    private void layoutPanel() {
        View panel = getPanelView();
        if (panel == null || panel.getVisibility() == GONE) {
            return;
        }
        // The panel hangs from the bottom inner edge, with the hidden part below the layout.
        // Example: height 800, no padding, panel 300, panelHeight 100, COLLAPSED gives visible
        // 100, top 700 and bottom 1000.
        int panelFullHeight = panel.getMeasuredHeight();
        int visible;
        if (mPanelState == PanelState.HIDDEN) {
            visible = 0;
        } else {
            // Clamped so a panelHeight taller than the panel shows the whole panel, not a gap
            // above it.
            int collapsed = Math.min(mPanelHeight, panelFullHeight);
            visible = collapsed + Math.round(mSlideOffset * (panelFullHeight - collapsed));
        }
        int left = getPaddingLeft();
        int top = getHeight() - getPaddingBottom() - visible;
        panel.layout(left, top, left + panel.getMeasuredWidth(), top + panelFullHeight);
    }

    private void updatePanelPosition() {
        // Before the first layout, or with one pending, that layout places the panel anyway.
        // Otherwise only the panel is moved, without a full layout pass.
        if (isLaidOut() && !isLayoutRequested()) {
            layoutPanel();
            invalidate();
        } else {
            requestLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mIsTap = true;
            // Decided once per gesture on DOWN, so a finger that later moves off the panel still
            // goes to it.
            mPanelGesture = isEnabled() && isOverPanel(mDownX, mDownY);
            mPanelConsumed = false;
            mDownInToggleArea = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Leaving the slop square on either axis turns the tap into a drag for the rest of the
            // gesture. Moving back does not undo that.
            if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                mIsTap = false;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mIsTap = false;
        }

        if (mPanelGesture) {
            handlePanelGesture(ev, action);
            // Cleared at the end of the gesture; the next DOWN also sets it afresh.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mPanelGesture = false;
            }
            // Touches on the panel never fall through to the main content below it.
            return true;
        }

        // mSlideOffset > 0 means EXPANDED or ANCHORED. Earlier events of the gesture reached the
        // content as usual; only the UP is taken.
        if (action == MotionEvent.ACTION_UP && mIsTap && isEnabled() && mFadeOnClickListener != null
                && mSlideOffset > 0) {
            // The tap is taken from the main content, which gets a cancel instead.
            MotionEvent cancel = MotionEvent.obtain(ev);
            // The cancel goes to a copy, leaving the caller's event untouched.
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            mIsTap = false;
            playSoundEffect(SoundEffectConstants.CLICK);
            mFadeOnClickListener.onClick(this);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A gesture that started on the panel goes to the panel first; if no view in the panel takes
     * it, a tap that started on the panel's top strip toggles the panel.
     */
    private void handlePanelGesture(MotionEvent ev, int action) {
        View panel = getPanelView();
        if (action == MotionEvent.ACTION_DOWN) {
            // The panel sees DOWN first. If a view in it takes the DOWN, the whole gesture goes to
            // the panel and the toggle is skipped.
            mPanelConsumed = panel != null && dispatchToPanel(panel, ev);
            mDownInToggleArea = !mPanelConsumed && isInToggleArea(mDownX, mDownY);
            return;
        }
        if (mPanelConsumed) {
            if (panel != null) {
                dispatchToPanel(panel, ev);
            }
            return;
        }
        if (action == MotionEvent.ACTION_UP && mDownInToggleArea && mIsTap) {
            playSoundEffect(SoundEffectConstants.CLICK);
            togglePanel();
        }
    }

    private boolean dispatchToPanel(View panel, MotionEvent ev) {
        MotionEvent local = MotionEvent.obtain(ev);
        // Moves the event into the panel's coordinates. With the panel's top at 700 and no scroll,
        // a touch at y 720 arrives as y 20.
        local.offsetLocation(getScrollX() - panel.getLeft(), getScrollY() - panel.getTop());
        boolean handled = panel.dispatchTouchEvent(local);
        local.recycle();
        return handled;
    }

    private void togglePanel() {
        // A tap cannot toggle from HIDDEN, since isInToggleArea returns false in that state.
        if (mPanelState == PanelState.EXPANDED || mPanelState == PanelState.ANCHORED) {
            setPanelState(PanelState.COLLAPSED);
        } else {
            setPanelState(PanelState.EXPANDED);
        }
    }

    private boolean isOverPanel(float x, float y) {
        View panel = getPanelView();
        // Requires VISIBLE, so an INVISIBLE panel lets touches through to the main content.
        return panel != null && panel.getVisibility() == VISIBLE
                && x >= panel.getLeft() && x < panel.getRight()
                && y >= panel.getTop() && y < panel.getBottom();
    }

    private boolean isInToggleArea(float x, float y) {
        View panel = getPanelView();
        if (panel == null || panel.getVisibility() != VISIBLE || mPanelState == PanelState.HIDDEN) {
            return false;
        }
        // The strip is the top min(panelHeight, panel height) pixels of the panel. The last check
        // drops any part below the layout's bottom inner edge.
        int stripHeight = Math.min(mPanelHeight, panel.getHeight());
        return x >= panel.getLeft() && x < panel.getRight()
                && y >= panel.getTop() && y < panel.getTop() + stripHeight
                && y < getHeight() - getPaddingBottom();
    }

    /**
     * Hears the panel moving between states.
     */
    public interface PanelSlideListener {
        /**
         * The panel moved; slideOffset is 0 when collapsed or hidden and 1 when expanded.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}
