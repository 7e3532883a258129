/*
 * Checks that drawing bytes which do not decode as an image leaves a BitmapCanvas unmarked, the
 * same outcome as drawing empty bytes.
 */
package app.image

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BitmapCanvasTest {

    @Test
    fun bytesThatAreNoImageDrawNothingAsEmptyBytesDo() {
        // As on a device, bytes that are no image decode to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val canvas = BitmapCanvas(4, 4)

        canvas.drawEncodedBytes("not an image".toByteArray(), 0, 0)

        // dirty stays false because the failed decode draws nothing.
        assertFalse(canvas.dirty)
    }
}
