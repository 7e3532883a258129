package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner that the remedy and search screens show while they wait (written from its
 * callers: a view they show and hide, start and stop, tint).
 */
public class MeliSpinner extends ProgressBar {

    public MeliSpinner(Context context) {
        super(context);
    }

    public MeliSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spins while shown.
     */
    public void start() {
        setIndeterminate(true);
    }

    public void stop() {
        setIndeterminate(false);
    }

    /**
     * Tints the spinner's arc; the secondary colour tints its track.
     */
    public void setPrimaryColor(int color) {
        setIndeterminateTintList(android.content.res.ColorStateList.valueOf(color));
    }

    public void setSecondaryColor(int color) {
        setProgressBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
    }
}
