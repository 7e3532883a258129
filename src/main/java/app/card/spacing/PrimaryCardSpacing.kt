/*
 * Picks a card's spacing from its hierarchy: a dimension resource for the primary hierarchy, and
 * zero for any other.
 */
package app.card.spacing

import android.content.Context
import app.resources7.DimenRes
import com.quanerex.android.jaltebex.card.hierarchy.AndesCardHierarchy

object PrimaryCardSpacing : CardSpacingMeasurer {

    // Only the primary hierarchy gets spacing; all others get none
    override fun measureCardSpacing(
        context: Context,
        hierarchy: AndesCardHierarchy
    ): Float {
        return if (hierarchy == AndesCardHierarchy.PRIMARY) {
            // getDimension returns the resource value as a float already scaled to pixels for the
            // current display metrics.
            context.resources.getDimension(DimenRes.andes_spacing_lo_v0)
        } else {
            0f
        }
    }
}
