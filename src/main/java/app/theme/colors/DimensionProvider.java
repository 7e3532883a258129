/*
 * Supplies icon size, spacing and text size as ints, each resolved against a Context.
 */
package app.theme.colors;

import android.content.Context;

public interface DimensionProvider {
    int getIconSize(Context context);

    int getSpacing(Context context);

    int getTextSize(Context context);
}
