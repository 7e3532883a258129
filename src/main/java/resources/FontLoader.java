package resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads fonts and colors from resources, with the theme where one is given (ResourcesCompat).
 */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface getFont(Context context, int fontResId) {
        return ResourcesCompat.getFont(context, fontResId);
    }

    public static Typeface loadFont(Context context, int fontResId) {
        return getFont(context, fontResId);
    }

    /**
     * The font, or the fallback when it cannot be loaded.
     */
    public static Typeface loadFont(Context context, int fontResId, Typeface fallback) {
        try {
            Typeface font = getFont(context, fontResId);
            return font != null ? font : fallback;
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }

    public static int getColor(Resources resources, int colorResId, Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, colorResId, theme);
    }
}
