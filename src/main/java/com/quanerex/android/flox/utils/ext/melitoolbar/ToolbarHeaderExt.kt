/*
 * Binds a header brick onto the toolbar. The toolbar is shown only for the header ui type. If the
 * brick carries a standard header, title, background, elevation, menu actions, navigation and
 * heading accessibility are then applied. Navigation is configured only when the toolbar's context
 * is an Activity. Background, elevation and actions change only when the header supplies them, so
 * earlier values otherwise stay.
 */
package com.quanerex.android.flox.utils.ext.melitoolbar

import android.app.Activity
import android.view.View
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.utils.AndesColorExt
import com.quanerex.android.flox.utils.ViewAccessibilityUtils
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

internal fun MeliToolbar.bindHeader(
    headerBrick: FloxBrick<*>,
    performEvents: (List<FloxEvent<out Any?>>) -> Unit,
    accessibilityHeadingSetter: ViewAccessibilityUtils = ViewAccessibilityUtils(),
) {
    // Visibility is set before the data check, so a brick whose uiType is not "header" is hidden,
    // yet still bound below if it holds a standard header.
    visibility = if (headerBrick.uiType == HEADER_TYPE) View.VISIBLE else View.GONE

    // Data must be a HeaderBrickData or null, since the cast throws otherwise; null data or a null
    // standardHeader stops binding here.
    val standardHeader = (headerBrick.data as HeaderBrickData?)?.standardHeader ?: return

    applyTitle(standardHeader)
    applyBackground(standardHeader)
    applyElevation(standardHeader)

    // A null actions list skips setHeaderActions entirely, so the menu keeps whatever items it
    // already had.
    standardHeader.actions?.let { actions ->
        setHeaderActions(actions, standardHeader.tintColor.orEmpty(), context, performEvents)
    }

    (context as? Activity)?.run { configureNavigation(standardHeader, this, performEvents) }

    // A null isHeading counts as false, and the setter is called only when it is true.
    val isTitleAccessible = standardHeader.isHeading ?: false
    if (isTitleAccessible) {
        accessibilityHeadingSetter.setAccessibilityTitle(
            this,
            standardHeader.title,
            isTitleAccessible,
        )
    }
}

internal fun MeliToolbar.applyBackground(standardHeader: StandardHeader) {
    standardHeader.headerColor?.let { headerColor ->
        AndesColorExt.resolveColor(headerColor, context)?.let { color ->
            setBackgroundInt(color)
        }
    }
}

internal fun MeliToolbar.applyElevation(standardHeader: StandardHeader) {
    // Only the value "none" sets elevation to zero; any other shadow value, or null, leaves the
    // current elevation.
    standardHeader.shadow?.takeIf { it == SHADOW_NONE }?.let { elevation = NO_SHADOW_LEVEL }
}

private const val HEADER_TYPE = "header"

private const val SHADOW_NONE = "none"

private const val NO_SHADOW_LEVEL = 0f
