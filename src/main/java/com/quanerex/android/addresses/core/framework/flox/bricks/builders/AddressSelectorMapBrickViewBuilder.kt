/*
 * Builds an address-selector map view and keeps it in step with its brick data. build creates the
 * map to fill its parent. bind rebuilds the footer from the brick's child bricks. The data-only
 * update rebuilds the header, applies the optional properties through showView, pads the footer
 * and recentres the map. Most fields are applied only when non-null, so a missing field leaves the
 * view's earlier value in place. Each action list becomes a view callback that dispatches through
 * the flox instance passed to that update.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import addresses.flox.ComponentType
import addresses.flox.bridge.dispatchBricks
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import app.addresses.toMapPoint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AddressSelectorMapData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ZoomPrecision
import com.quanerex.android.addresses.core.presentation.widgets.AddressesSelectorMap
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTextView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@ComponentType(dataType = AddressSelectorMapData::class, keys = ["address_selector_map"])
class AddressSelectorMapBrickViewBuilder :
    BaseBrickViewBuilder<AddressesSelectorMap, AddressSelectorMapData> {

    //region: Build
    override fun build(flox: Flox) = AddressesSelectorMap(flox.currentContext).also {
        it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Passes straight through to the base implementation; oldData is not compared here.
     */
    override fun update(flox: Flox, view: AddressesSelectorMap, data: AddressSelectorMapData, oldData: AddressSelectorMapData) {
        super.update(flox, view, data, oldData)
    }
    //endregion: Build

    //region: Update
    override fun update(flox: Flox, view: AddressesSelectorMap, data: AddressSelectorMapData) {
        // The header is touched only when header data is present; clearing it first stops repeated
        // updates from stacking copies of the same bricks, and bricks whose build returns null are
        // dropped.
        data.header?.let { headerData ->
            view.headerView.removeAllViews()
            view.addToHeader(headerData.bricks.mapNotNull { flox.buildBrickView(it) })

            headerData.padding?.applyPadding(view.headerView)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad color fails the whole update.
            headerData.backgroundColor?.let { color ->
                view.setHeaderBackgroundColor(Color.parseColor(color))
            }
        }

        // Properties are applied before the footer padding and the initial map position are set.
        showView(view, flox, data)
        data.footerPadding?.applyPadding(view.footerView)

        // The map is repositioned on every update that carries coordinates, with the zoom looked
        // up by name through ZoomPrecision.
        data.coordinates?.let { coordinates ->
            view.setInitialPosition(coordinates.toMapPoint(), ZoomPrecision.zoomForName(data.zoom))
        }

        super.update(flox, view, data)
    }
    //endregion: Update

    //region: Bind
    override fun bind(flox: Flox, view: AddressesSelectorMap, brick: FloxBrick<AddressSelectorMapData>) {
        // The footer is emptied before the child bricks are added, so a rebind does not duplicate
        // them; a null brick list leaves the footer empty.
        view.footerView.removeAllViews()
        view.addToFooter(brick.bricks?.mapNotNull(flox::buildBrickView) ?: emptyList())
        super.bind(flox, view, brick)
    }
    //endregion: Bind

    //region: Show
    // This method should be called with the data of the brick.
    // Some widgets can persist data.
    // We cannot assume that, if any property is missing, it should be reset to default.
    private fun showView(view: AddressesSelectorMap, flox: Flox, data: AddressSelectorMapData) {
        data.legend?.let { view.legend = it }
        data.legendTextAppearance?.let {
            AddressesTextView.TextAppearance.find(it).also { appearance -> view.legendTextAppearance = appearance }
        }

        data.error?.let { view.error = it }
        // Unlike the other properties, the tooltip is always reassigned and can become null when
        // neither the data nor the current tooltip supplies content.
        view.tooltipData = getTooltipData(data, view.tooltipData)
        data.onMapMoved?.let { actions -> view.onMapMoved = { actions.dispatchBricks(flox) } }
        data.onStartMovement?.let { actions -> view.onStartMovement = { actions.dispatchBricks(flox) } }
        data.onFinishMovement?.let { actions -> view.onFinishMovement = { actions.dispatchBricks(flox) } }
        data.onLocationPermissionRequested?.let { actions ->
            view.onLocationPermissionRequested = { actions.dispatchBricks(flox) }
        }
        data.onLocationPermissionGranted?.let { actions ->
            view.onLocationPermissionGranted = { actions.dispatchBricks(flox) }
        }
        data.pinIcon?.let(view::loadIcon)
        data.onMovedToMyLocation?.let { actions -> view.onMovedToMyLocation = { actions.dispatchBricks(flox) } }
        data.onLoaded?.let { actions -> view.onLoaded = { actions.dispatchBricks(flox) } }
        data.isMyLocationButtonVisible?.let { view.myLocationButtonVisible = it }
        // The slim bar is shown only while footer scrolling is enabled and hidden otherwise.
        data.isFooterScrollingEnabled?.let { isFooterScrollingEnabled ->
            view.footerScrollingEnabled = isFooterScrollingEnabled

            view.footerSlimBar.visibility = if (isFooterScrollingEnabled) View.VISIBLE else View.GONE
        }
        // A null value keeps the footer as it is; true collapses it and false expands it.
        data.isFooterClosed?.let { isFooterClosed ->
            if (isFooterClosed) view.collapseFooter() else view.expandFooter()
        }
        data.isHapticOnRequiredErrorEnabled?.let { view.hapticOnRequiredErrorEnabled = it }
    }

    // Missing values fall back to the current tooltip; returns null when the result is not valid.
    private fun getTooltipData(data: AddressSelectorMapData, currentTooltipData: AddressesSelectorMap.TooltipData?): AddressesSelectorMap.TooltipData? {
        val titleFallback = currentTooltipData?.title
        val textFallback = currentTooltipData?.text

        // Example: current title "A" and text "B" with data giving only text "C" yields title "A"
        // and text "C".
        return AddressesSelectorMap.TooltipData(
                title = data.tooltipTitle ?: titleFallback,
                text = data.tooltipText ?: textFallback
        ).takeIf { it.hasContent() }
    }
    //endregion: Show
}
