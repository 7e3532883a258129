/*
 * Supplies the sizes and layout resource id used to build a view; every size getter takes a
 * Context, while getLayoutId takes none.
 */
package app.sizing3;

import android.content.Context;

public interface ViewDimensions {
    float getElevation(Context context);

    int getMarginStart(Context context);

    float getCornerRadius(Context context);

    float getIconSize(Context context);

    int getHorizontalPadding(Context context);

    int getLayoutId();

    int getMaxWidth(Context context);

    int getMaxHeight(Context context);
}
