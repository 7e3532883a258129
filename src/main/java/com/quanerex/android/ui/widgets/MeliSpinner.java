package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner that the remedy and search screens show while they wait (written from its
 * callers: a view they show and hide, start and stop).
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
}
