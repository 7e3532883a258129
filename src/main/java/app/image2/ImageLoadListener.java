/*
 * Callbacks an image load reports through as it starts, succeeds, fails or is cleared, each
 * receiving a drawable.
 */
package app.image2;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable, Throwable throwable);

    void onLoadStarted(Drawable drawable);

    void onLoadSuccess(Drawable drawable);
}
