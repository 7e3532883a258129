/*
 * Declares a call in Kotlin continuation-passing form that receives an image's url together with
 * its Bitmap.
 */
package app.web.intercept;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

public interface ImageHandler {
    Object onImage(String url, Bitmap bitmap, Continuation result);
}
