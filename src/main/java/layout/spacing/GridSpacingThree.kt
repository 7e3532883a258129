/*
 * Spacing strategy with no spacing and a single column count of three.
 */
package layout.spacing

import android.content.Context

internal object GridSpacingThree : SpacingStrategy() {

    override fun getSpacing(context: Context) =
        0

    override fun getColumns(): IntArray =
        intArrayOf(3)
}
