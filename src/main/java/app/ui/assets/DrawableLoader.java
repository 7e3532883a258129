/*
 * Looks up a drawable by resource name in the app's own package and loads it with the context's
 * theme.
 */
package app.ui.assets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class DrawableLoader {
    public static Drawable loadDrawable(Context context, String imageName) {
        Resources res = context.getResources();

        int resourceId = res.getIdentifier(
                imageName,
                "drawable",
                context.getPackageName()
        );

        // getIdentifier returns 0 for an unknown name, which is mapped to a null drawable.
        if (resourceId == 0) {
            return null;
        }

        return res.getDrawable(
                resourceId,
                context.getTheme()
        );
    }
}
