/*
 * Receives the result of an image download: either a decoded bitmap with its context, or an error.
 */
package app.webkit.share;

import android.content.Context;
import android.graphics.Bitmap;

public interface ShareCallback {

    void onBitmapReady(
            Bitmap bitmap,
            Context context
    );

    void onError(Context context);
}
