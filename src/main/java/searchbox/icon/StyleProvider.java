package searchbox.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.callback.UnaryFunction;

import searchbox.SearchboxSize;

/**
 * Supplies the drawable, optional style and measured size of a search box icon for a given size.
 */
public interface StyleProvider {

    public static abstract class DefaultStyles {
        // Default for getStyle(): no style.
        public static UnaryFunction defaultStyle(StyleProvider styleProvider) {
            return null;
        }
    }

    /**
     * The measure methods take the same context and size, so measured dimensions can be matched to
     * this drawable.
     */
    Drawable createDrawable(Context context, SearchboxSize searchboxSize);

    UnaryFunction getStyle();

    float measureHeight(Context context, SearchboxSize searchboxSize);

    float measureWidth(Context context, SearchboxSize searchboxSize);
}
