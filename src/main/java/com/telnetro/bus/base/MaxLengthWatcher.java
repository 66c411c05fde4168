package com.telnetro.bus.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText at no more than a given number of characters: anything typed or pasted past
 * the limit is cut off and the cursor is put back at the end of the text.
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        // A negative limit counts as 0, which removes every character.
        this.maxLen = Math.max(0, maxLen);
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with a limit of 10, pasting 15 characters keeps the first 10.
        if (s.length() > maxLen) {
            // Deleting re-enters this method once, with the text already at the limit.
            s.delete(maxLen, s.length());
            // Without an EditText the text is still cut, but the cursor is not moved.
            if (editText != null) {
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
