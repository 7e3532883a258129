/*
 * Describes a color resolved from a Context, together with an alpha and an enabled flag.
 */
package app.styling;

import android.content.Context;

public interface VisualStyle {
    int getColor(Context context);

    float getAlpha();

    boolean isEnabled();
}
