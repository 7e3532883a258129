/*
 * Supplies the measurements and settings for drawing a thumbnail, each derived from a Context so
 * values can follow resources. Most return int sizes; isEnabled returns a flag and getSize an
 * AndesThumbnailSize.
 */
package app.thumbnail;

import android.content.Context;

import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize;

public interface ThumbnailDimensions {

    int getIconSize(Context context);

    int getIconPadding(Context context);

    int getStrokeWidth(Context context);

    int getTextSize(Context context);

    int getCornerRadius(Context context);

    boolean isEnabled(Context context);

    /**
     * Scale, alpha and font values are floats, unlike the int sizes.
     */
    float getTextScale(Context context);

    int getSpacing(Context context);

    int getMinWidth(Context context);

    int getMinHeight(Context context);

    AndesThumbnailSize getSize(Context context);

    int getElevation(Context context);

    float getAlpha(Context context);

    float getFontScale(Context context);
}
