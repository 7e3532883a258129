package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resolves a drawable resource for the context's theme.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static Drawable resolve(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
