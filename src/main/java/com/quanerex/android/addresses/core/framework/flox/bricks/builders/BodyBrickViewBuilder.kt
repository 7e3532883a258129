/*
 * Builds the AddressesBody container view and, on bind, configures it from BodyData: layout
 * inflation with an optional pull-to-refresh listener, scrolling, padding, a footer built from its
 * own bricks, and background colors. The container superclass's bind runs last, after all of this
 * setup.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.graphics.Color
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.BodyData
import com.quanerex.android.addresses.core.presentation.widgets.AddressesBody
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders
import addresses.flox.bridge.dispatchEvent
import addresses.flox.bridge.moveFirstChildUp
import addresses.flox.ComponentType

/**
 * [BrickViewBuilder] for a body component.
 */
@ComponentType(
    dataType = BodyData::class,
    keys = ["body"]
)
class BodyBrickViewBuilder : AbstractContainerBrickViewBuilder<AddressesBody, BodyData>() {

    override fun build(flox: Flox): AddressesBody = AddressesBody(flox.currentContext)


    override fun bind(flox: Flox, view: AddressesBody, brick: FloxBrick<BodyData>) {

        // A missing brick payload falls back to a default BodyData, so the body is still laid out
        // instead of being skipped as the base bind would do.
        val data = brick.data ?: BodyData()

        // Height wrapping is honored only for non-scrollable bodies; for example, isScrollable
        // true with wrapHeightContent true yields false.
        val wrapHeightContent = !data.isScrollable && data.wrapHeightContent

        view.inflateLayout(
            wrapHeightContent,
            refreshListener = data.onRefreshRequested?.let { onRefreshRequestedEvents ->
                SwipeRefreshLayout.OnRefreshListener { onRefreshRequestedEvents.dispatchEvent(flox) }
            }
        )

        // Refresh is enabled only when refresh events exist, which matches the listener being
        // created above only in that case.
        view.isEnabled = data.onRefreshRequested != null
        view.scrollable = data.isScrollable

        if (!data.isScrollable) {
            flox.moveFirstChildUp()
        }

        view.setContentPadding(data.usePadding)

        // Footer bricks are removed from flox and then built into the footer; any brick whose
        // build returns null is dropped.
        data.footer?.let { footer ->
            flox.removeBricks(footer.bricks)
            view.setFooterFixedAtBottom(footer.isFixedAtBottom)
            footer.bricks
                .mapNotNull { flox.buildBrickView(it) }
                .forEach { view.addToFooter(it) }
            footer.backgroundColor?.let { backgroundColor ->
                view.setFooterBackgroundColor(Color.parseColor(backgroundColor))
            }
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        data.backgroundColor?.let { backgroundColor ->
            view.setBackgroundColor(Color.parseColor(backgroundColor))
        }

        super.bind(flox, view, brick)
    }
}
