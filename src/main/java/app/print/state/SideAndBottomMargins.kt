/*
 * Supplies print margins with a zero top, equal left and right values from one side dimension, and
 * a bottom from a separate dimension, each rounded to Int by PixelConverter.roundToPx.
 */
package app.print.state

import android.content.res.Resources
import android.print.PrintAttributes
import app.resources7.DimenRes
import units.PixelConverter

/**
 * Computes print margins with side and bottom
 * values and no top margin.
 */
object SideAndBottomMargins : PrintMarginsProvider {

    override fun resolveMargins(resource: Resources): PrintAttributes.Margins {
        // The argument order is left, top, right, bottom, so the side value fills the first and
        // third slots.
        return PrintAttributes.Margins(
            PixelConverter.roundToPx(resource.getDimension(DimenRes.printMarginSide)),
            0,
            PixelConverter.roundToPx(resource.getDimension(DimenRes.printMarginSide)),
            PixelConverter.roundToPx(resource.getDimension(DimenRes.printMarginBottom))
        )
    }
}
