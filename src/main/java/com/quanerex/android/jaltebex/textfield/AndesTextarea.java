package com.quanerex.android.jaltebex.textfield;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Design-system text field that takes several lines.
 */
public class AndesTextarea extends AndesTextfield {

    public AndesTextarea(Context context) {
        this(context, null);
    }

    public AndesTextarea(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setSingleLine(false);
        getEditText().setMinLines(3);
    }

    /** At most this many lines of text show; null keeps the current limit. */
    public void setMaxLines(Integer maxLines) {
        if (maxLines != null) {
            getEditText().setMaxLines(maxLines);
        }
    }
}
