package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A message bar at the bottom of a screen (material's Snackbar): make(view, text, duration, type)
 * with the Snackbar's duration codes; the type (the design system's error, success…) only styles it.
 */
public final class SnackbarMessage {
    private final Snackbar snackbar;

    private SnackbarMessage(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static SnackbarMessage make(View view, String text, int duration, int type) {
        return new SnackbarMessage(Snackbar.make(view, text, duration));
    }

    public void show() {
        snackbar.show();
    }
}
