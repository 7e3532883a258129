package andes.tooltip

import android.content.Context
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipConfiguration
import tooltip.AndesTooltip

/** Builds the tooltip that a configuration describes. */
interface AndesTooltipCreator {
    fun createTooltip(context: Context, config: AndesTooltipConfiguration): AndesTooltip
}
