/*
 * Builds a CanvasImageView from an attribute set and checks that its placeholder and error-asset
 * attributes come out as drawable resource ids.
 */
package com.quanerex.android.everest_canvas.core.component

import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CanvasImageViewTest {

    @Test
    fun placeholderAndErrorAssetsAreReadAsDrawableReferences() {
        // The @drawable/ references in this attribute set are expected to resolve to the app's
        // R.drawable ids.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.canvasPlaceHolder, "@drawable/ic_placeholder")
            .addAttribute(R.attr.canvasOnErrorAsset, "@drawable/adn_placeholder")
            .build()
        val view = CanvasImageView(RuntimeEnvironment.getApplication(), attrs)

        assertEquals(R.drawable.ic_placeholder, view.placeHolder)
        assertEquals(R.drawable.adn_placeholder, view.onErrorAsset)
    }
}
