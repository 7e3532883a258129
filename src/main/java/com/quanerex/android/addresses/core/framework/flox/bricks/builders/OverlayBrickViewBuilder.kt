/*
 * Builds "addresses_overlay" bricks as a plain View with the overlay background drawable. It has
 * no data-driven behavior of its own.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import addresses.flox.ComponentType
import addresses.constraints2.FloxBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.addresses.core.R

@ComponentType(keys = ["addresses_overlay"], dataType = FloxBrickData::class)
internal class OverlayBrickViewBuilder : BrickViewBuilder<View, FloxBrickData>,
    BaseBrickViewBuilder<View, FloxBrickData> {

    override fun build(flox: Flox): View {
        val view = View(flox.currentContext).apply {
            setBackgroundResource(R.drawable.addresses_overlay_background)
            // A clickable view consumes the touches it receives, so taps on the overlay are
            // handled by it instead of passing on.
            isClickable = true
            // MATCH_PARENT in both directions stretches the overlay over its parent's full area.
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        return view
    }
}
