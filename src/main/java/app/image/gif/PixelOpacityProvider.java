/*
 * Resolves a PixelOpacity value for a given Canvas; each implementation chooses how.
 */
package app.image.gif;

import android.graphics.Canvas;

import com.quanerex.android.everest_canvas.core.formatdecoders.gif.transform.PixelOpacity;

public interface PixelOpacityProvider {
    PixelOpacity resolveOpacity(Canvas canvas);
}
