/*
 * Supplies print margins that leave left, top and right at zero and take only the bottom from a
 * dimension resource.
 */
package app.print.state

import android.content.res.Resources
import android.print.PrintAttributes
import app.resources7.DimenRes
import units.PixelConverter

/**
 * Computes print margins with
 * only a bottom value.
 */
object BottomMargins : PrintMarginsProvider {

    override fun resolveMargins(resource: Resources): PrintAttributes.Margins {
        // Margins takes left, top, right and bottom in that order, and only the last slot gets the
        // rounded resource value.
        return PrintAttributes.Margins(
            0,
            0,
            0,
            PixelConverter.roundToPx(resource.getDimension(DimenRes.printMarginBottom))
        )
    }
}
