/*
 * Fades a page by its offset from the current position: alpha is 1 at 0, 0.5 at ±0.5, and 0 below
 * -1.
 */
package app.pagetransform

import android.view.View
import pager.Pager
import kotlin.math.abs

class FadePageTransformer : Pager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position < -1) 0F else 1 - abs(position)
    }

    companion object
}
