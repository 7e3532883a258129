package com.quanerex.android.jaltebex.utils;

import android.text.style.ClickableSpan;

/**
 * ClickableTextSpan provides functionality to make the text span clickable. Use this class when you want to add a
 * listener to text which is included in a word.
 */
public abstract class ClickableTextSpan extends ClickableSpan {

    /**
     * Kept so the subclass handling the click knows which text was tapped.
     */
    public final String text;

    public ClickableTextSpan(String text) {
        this.text = text;
    }
}
