package app.colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resolves a colour resource for the context's theme.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
