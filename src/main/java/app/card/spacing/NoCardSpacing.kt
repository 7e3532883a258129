/*
 * Reports a card spacing of zero for every context and hierarchy, so cards using it get no
 * spacing.
 */
package app.card.spacing

import android.content.Context
import com.quanerex.android.jaltebex.card.hierarchy.AndesCardHierarchy

object NoCardSpacing : CardSpacingMeasurer {

    override fun measureCardSpacing(
        context: Context,
        hierarchy: AndesCardHierarchy
    ): Float = 0f
}
