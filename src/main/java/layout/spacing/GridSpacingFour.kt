/*
 * Spacing strategy with no spacing and a single column count of four.
 */
package layout.spacing

import android.content.Context

internal object GridSpacingFour : SpacingStrategy() {

    override fun getSpacing(context: Context) =
        0

    override fun getColumns(): IntArray =
        intArrayOf(4)
}
