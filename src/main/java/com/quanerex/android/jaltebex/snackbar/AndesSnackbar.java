/*
 * Wraps one Material Snackbar, built against the given view, and passes each setter through to it.
 * Type, duration, text and action are also stored here, so the getters return what was set rather
 * than reading the platform object. The type sets the background tint and the inverse text colour,
 * and the duration is handed over as the enum's milliseconds. show, dismiss and isShown call
 * straight through to the wrapped snackbar.
 */
package com.quanerex.android.jaltebex.snackbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import app.clickable.ClickableText;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration;
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system snackbar: shows its text at the bottom of the view's screen for its duration, in
 * the colour of its type, with an optional action button.
 */
public class AndesSnackbar extends FrameLayout {

    private final Context context;
    private final Snackbar snackbar;
    private AndesSnackbarType type;
    private AndesSnackbarDuration duration;
    private String text;
    private ClickableText action;

    public AndesSnackbar(Context context, View view, AndesSnackbarType type, String text, AndesSnackbarDuration duration) {
        super(context);
        this.context = context;
        // The platform call gets an empty string in place of null text, while the field keeps
        // null, so getText returns exactly what was passed.
        this.snackbar = Snackbar.make(view, text == null ? "" : text, duration.getMilliseconds());
        this.text = text;
        setType(type);
        // This repeats the duration already given to make; the call is what fills the field that
        // getDuration reads.
        setDuration(duration);
    }

    public AndesSnackbarType getType() {
        return type;
    }

    public void setType(AndesSnackbarType type) {
        this.type = type;
        int color;
        // A null type throws here, because switching on a null enum fails. NEUTRAL, and any value
        // without its own case, falls to the neutral colour.
        switch (type) {
            case SUCCESS:
                color = R.color.andes_positive;
                break;
            case ERROR:
                color = R.color.andes_negative;
                break;
            default:
                color = R.color.andes_neutral;
                break;
        }
        snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)));
        snackbar.setTextColor(ContextCompat.getColor(context, R.color.andes_text_inverse));
    }

    public AndesSnackbarDuration getDuration() {
        return duration;
    }

    public void setDuration(AndesSnackbarDuration duration) {
        this.duration = duration;
        snackbar.setDuration(duration.getMilliseconds());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        snackbar.setText(text == null ? "" : text);
    }

    public ClickableText getAction() {
        return action;
    }

    public void setAction(ClickableText action) {
        this.action = action;
        if (action == null) {
            // A null text and listener removes any action button that an earlier call set.
            snackbar.setAction(null, null);
        } else {
            snackbar.setAction(action.getText(), action.getOnClickListener());
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.andes_text_inverse));
        }
    }

    /**
     * The platform snackbar this one shows through.
     */
    public Snackbar getSnackbar() {
        return snackbar;
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public boolean isShown() {
        // This is also true while the snackbar waits in the queue behind another one, not only
        // while it is on screen.
        return snackbar.isShownOrQueued();
    }
}
