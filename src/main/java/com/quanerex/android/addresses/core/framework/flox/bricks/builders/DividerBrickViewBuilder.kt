/*
 * Builds the full-width divider line for "divider" bricks. build sets the default height and color
 * from engine resource ids. bind runs the base binding first and then replaces the height only
 * when the data supplies one.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quanerex.android.addresses.core.framework.flox.bricks.data.DividerData
import com.quanerex.android.flox.engine.ColorIds
import com.quanerex.android.flox.engine.DimenIds
import com.quanerex.android.flox.engine.Flox
import addresses.flox.ComponentType

@ComponentType(dataType = DividerData::class, keys = ["divider"])
internal class DividerBrickViewBuilder : BaseBrickViewBuilder<View, DividerData> {

    override fun build(flox: Flox): View =
        View(flox.currentContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(DimenIds.dividerHeight)
            )

            setBackgroundColor(ContextCompat.getColor(context, ColorIds.dividerColor))
        }

    override fun bind(flox: Flox, view: View, data: DividerData) {
        super.bind(flox, view, data)
        // A null height keeps the default height set in build.
        data.height?.let {
            val height = it.getDimensionPixelSize(flox.currentContext)
            // The cast expects the LinearLayout params set in build, and assigning layoutParams
            // again makes the view lay itself out at the new height.
            view.layoutParams = (view.layoutParams as LinearLayout.LayoutParams).apply {
                this.height = height
            }
        }
    }
}
