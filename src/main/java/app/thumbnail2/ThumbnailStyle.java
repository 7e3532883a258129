/*
 * Pairs a border width resolved from a Context with an AndesThumbnailSize for thumbnail styling.
 */
package app.thumbnail2;

import android.content.Context;

import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize;

public interface ThumbnailStyle {
    float getBorderWidth(Context context);

    AndesThumbnailSize getSize();
}
