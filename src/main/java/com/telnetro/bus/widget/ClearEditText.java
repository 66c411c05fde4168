/*
 * Shows a clear button at the end of an edit field only while the field has focus and holds text.
 * init picks the button drawable and sizes it. Focus and text changes then call updateClearIcon,
 * which puts the drawable in the end slot or removes it. An ACTION_UP inside that slot's area
 * empties the text, and the event is still passed to EditText.
 */
package com.telnetro.bus.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its end, shown while it has focus and holds text. Touching
 * the button empties the field. A drawableEnd given in the layout is used as the button;
 * otherwise it is android.R.drawable.ic_menu_close_clear_cancel.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the relative compound drawables is the end drawable, so one set as
        // drawableEnd in the layout is taken as the button.
        Drawable drawable = getCompoundDrawablesRelative()[2];
        if (drawable == null) {
            drawable = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            if (drawable != null) {
                int size = Math.round(24 * getResources().getDisplayMetrics().density);
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so an unsized
                // drawable would not show. 24 dp at density 2 gives 48 px.
                drawable.setBounds(0, 0, size, size);
            }
        } else if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mClearDrawable = drawable;
        // The field usually has no focus yet, so this removes the end drawable until the field is
        // focused and holds text.
        updateClearIcon(hasFocus());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon(focused);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before init() has run.
        if (mClearDrawable != null) {
            updateClearIcon(hasFocus());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && isClearIconShown()
                && isOnClearIcon(event.getX())) {
            // Emptying the text triggers onTextChanged, which hides the button again.
            setText("");
        }
        // Passing the event on keeps normal cursor and focus handling.
        return super.onTouchEvent(event);
    }

    private boolean isOnClearIcon(float x) {
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // In right-to-left layouts the end slot is on the left, between the left padding and
            // the total left padding.
            return x >= getPaddingLeft() && x <= getTotalPaddingLeft();
        }
        // Example: width 400, paddingRight 10 and totalPaddingRight 70 give a hit area of x from
        // 330 to 390, which is the drawable plus its drawable padding.
        return x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight();
    }

    private boolean isClearIconShown() {
        // Shown means the end slot holds this exact drawable object, compared by identity.
        return mClearDrawable != null && getCompoundDrawablesRelative()[2] == mClearDrawable;
    }

    private void updateClearIcon(boolean focused) {
        if (mClearDrawable == null) {
            return;
        }
        boolean visible = focused && getText() != null && getText().length() > 0;
        // Returning early when nothing changes avoids resetting the compound drawables on every
        // keystroke.
        if (visible == isClearIconShown()) {
            return;
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are passed back as they were, so only the end slot
        // changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
