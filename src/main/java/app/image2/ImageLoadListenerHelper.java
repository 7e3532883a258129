/*
 * Static helper that reports a successful image load by calling the listener's onLoadSuccess with
 * the given drawable.
 */
package app.image2;

import android.graphics.drawable.Drawable;

public abstract class ImageLoadListenerHelper {
    public static void notifySuccess(ImageLoadListener imageLoadListener, Drawable drawable, Throwable throwable) {
        imageLoadListener.onLoadSuccess(drawable);
    }
}
