/*
 * Builds an Andes tooltip from a configuration object by copying each of its fields into the
 * tooltip's constructor.
 */
package andes.tooltip

import android.content.Context
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipConfiguration
import tooltip.AndesTooltip

class AndesTooltipFactory : AndesTooltipCreator {
    override fun createTooltip(context: Context, config: AndesTooltipConfiguration): AndesTooltip {
        // The configuration's body becomes the tooltip's description, and every other field passes
        // through under the same name.
        return AndesTooltip(
            context = context,
            style = config.style,
            title = config.title,
            description = config.body,
            isDismissible = config.isDismissible,
            location = config.location,
            primaryAction = config.primaryAction,
            secondaryAction = config.secondaryAction,
            size = config.size,
        )
    }
}
