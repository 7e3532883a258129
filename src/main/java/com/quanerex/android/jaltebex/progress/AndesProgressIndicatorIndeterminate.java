/*
 * Wraps a ProgressBar and a label in a centred vertical column. The constructor sets the accent
 * tint and the LARGE size and starts the spinner, so it is visible from the start. start and stop
 * only flip the started flag and the bar's visibility, and setLabel shows or hides the label on
 * its own. The size becomes a square of pixels read from a dimension resource.
 */
package com.quanerex.android.jaltebex.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system spinner with an optional label under it. It spins between start and stop, and
 * is hidden while stopped; the size sets its diameter.
 */
public class AndesProgressIndicatorIndeterminate extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView labelView;
    private AndesProgressSize size = AndesProgressSize.LARGE;
    private int tint;
    private boolean restyleLookAndFeel;
    private boolean started;

    public AndesProgressIndicatorIndeterminate(Context context) {
        this(context, null);
    }

    public AndesProgressIndicatorIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        labelView = new TextView(context);
        // The label stays hidden until setLabel gets non-empty text.
        labelView.setVisibility(GONE);
        addView(progressBar);
        addView(labelView);
        setTint(ContextCompat.getColor(context, R.color.andes_accent));
        setSize(AndesProgressSize.LARGE);
        // A spinner put in a layout spins until it is stopped.
        start();
    }

    public AndesProgressSize getSize() {
        return size;
    }

    public void setSize(AndesProgressSize size) {
        this.size = size;
        int dimen;
        // size must not be null, because a switch on a null enum throws NullPointerException;
        // LARGE and any value not listed take the default.
        switch (size) {
            case SMALL:
                dimen = R.dimen.andes_progress_small;
                break;
            case MEDIUM:
                dimen = R.dimen.andes_progress_medium;
                break;
            case XLARGE:
                dimen = R.dimen.andes_progress_xlarge;
                break;
            case XXLARGE:
                dimen = R.dimen.andes_progress_xxlarge;
                break;
            default:
                dimen = R.dimen.andes_progress_large;
                break;
        }
        int pixels = getResources().getDimensionPixelSize(dimen);
        // New layout params with equal width and height replace the bar's old ones, so the bar
        // stays square.
        progressBar.setLayoutParams(new LayoutParams(pixels, pixels));
    }

    public int getTint() {
        return tint;
    }

    public void setTint(int tint) {
        this.tint = tint;
        // One colour for every state of the spinning drawable.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(tint));
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    public void setLabel(String label) {
        labelView.setText(label);
        // Null and empty text both hide the label, and getLabel then returns the empty string.
        labelView.setVisibility(label == null || label.isEmpty() ? GONE : VISIBLE);
    }

    public boolean getRestyleLookAndFeel() {
        return restyleLookAndFeel;
    }

    public void setRestyleLookAndFeel(boolean restyleLookAndFeel) {
        this.restyleLookAndFeel = restyleLookAndFeel;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        progressBar.setVisibility(VISIBLE);
    }

    public void stop() {
        started = false;
        // GONE rather than INVISIBLE, so while stopped the label moves up into the bar's space.
        progressBar.setVisibility(GONE);
    }
}
