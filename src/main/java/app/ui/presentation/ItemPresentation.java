/*
 * Contract for an item's background, text color, enabled state and layout resource.
 */
package app.ui.presentation;

import android.content.Context;

public interface ItemPresentation {
    int resolveBackground(Context context);

    int resolveTextColor(Context context);
    boolean isEnabled();
    int getLayoutResource();
 }
