/*
 * Spacing strategy with two column counts of three; its spacing is a dimension resource truncated
 * to whole pixels.
 */
package layout.spacing

import android.content.Context
import app.resources7.DimenRes

internal object GridSpacingThreeThree : SpacingStrategy() {

    override fun getSpacing(context: Context) =
        context.resources.getDimension(DimenRes.gridSpacing).toInt()

    override fun getColumns(): IntArray =
        intArrayOf(3, 3)
}
