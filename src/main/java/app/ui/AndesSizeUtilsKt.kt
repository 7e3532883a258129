/*
 * Picks sizes from the screen width in density-independent pixels, using one three-tier rule for
 * both AndesButtonSize and AndesNorriLia. Widths from 480 dp up get the maximum, widths from 400
 * dp up get a middle entry, and anything narrower keeps the minimum.
 */
package app.ui

import android.content.Context
import com.quanerex.android.jaltebex.button.size.AndesButtonSize
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia

fun Context.pickButtonSize(
    minAndesSize: AndesButtonSize = AndesButtonSize.SMALL,
    maxAndesSize: AndesButtonSize = AndesButtonSize.MEDIUM
): AndesButtonSize {
    var andesSize = minAndesSize
    // Width in dp is pixels divided by density: 1080 px at density 2.625 gives about 411 dp, which
    // lands in the middle tier.
    val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    val minIndex = AndesButtonSize.entries.indexOf(minAndesSize)
    val maxIndex = AndesButtonSize.entries.indexOf(maxAndesSize)
    // The middle entry lies halfway between the two bounds in declaration order, rounded down, so
    // adjacent bounds make it equal to the minimum.
    val midIndex = (minIndex + maxIndex) / 2

    when {
        screenWidthDp >= 480f -> andesSize = maxAndesSize
        screenWidthDp >= 400f -> andesSize = AndesButtonSize.entries[midIndex]
    }
    return andesSize
}

fun Context.pickNorriLia(
    minAndesSize: AndesNorriLia = AndesNorriLia.SIZE_12,
    maxAndesSize: AndesNorriLia = AndesNorriLia.SIZE_16,
): AndesNorriLia {
    var andesSize = minAndesSize
    val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    val minIndex = AndesNorriLia.entries.indexOf(minAndesSize)
    val maxIndex = AndesNorriLia.entries.indexOf(maxAndesSize)
    val midIndex = (minIndex + maxIndex) / 2

    when {
        screenWidthDp >= 480f -> andesSize = maxAndesSize
        screenWidthDp >= 400f -> andesSize = AndesNorriLia.entries[midIndex]
    }
    return andesSize
}
