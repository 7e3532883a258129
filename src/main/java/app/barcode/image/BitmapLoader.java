/*
 * Loads a Bitmap for the URL string the caller passes in.
 */
package app.barcode.image;

import android.graphics.Bitmap;

public interface BitmapLoader {

    Bitmap loadBitmap(final String url);
}
