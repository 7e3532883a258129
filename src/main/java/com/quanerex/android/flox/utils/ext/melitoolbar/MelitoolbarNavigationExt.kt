/*
 * Sets up the toolbar's navigation button from a StandardHeader. It maps the header's navigation
 * behavior to a toolbar action, sets the matching icon and accessibility description, and sends
 * the header's navigation events to the callback on click. When the header gives no description
 * text, a site-dependent string resource is used.
 */
package com.quanerex.android.flox.utils.ext.melitoolbar

import android.app.Activity
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.flox.engine.RawIds
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.NavigationBehavior
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import app.locale.SiteLocaleProvider

internal fun MeliToolbar.configureNavigation(
    standardHeader: StandardHeader,
    activity: Activity,
    performEvents: (List<FloxEvent<out Any?>>) -> Unit = {},
) {
    // A missing navigation block or behavior counts as BACK, and any behavior not listed below
    // also maps to BACK.
    val behavior = standardHeader.navigation?.behavior ?: NavigationBehavior.BACK
    val action = when (behavior) {
        NavigationBehavior.NONE -> ToolbarConfiguration.Action.NONE
        NavigationBehavior.CLOSE -> ToolbarConfiguration.Action.CLOSE
        NavigationBehavior.NAVIGATION -> ToolbarConfiguration.Action.DRAWER
        else -> ToolbarConfiguration.Action.BACK
    }
    applyNavigationAction(activity, action)
    setNavigationIcon(action)

    setNavigationContentDescription(
        standardHeader.navigation?.accessibilityText ?: activity.getNavigationDescription(),
    )

    // A missing navigation block or null events give an empty list, so a click still calls
    // performEvents, just with no events.
    val headerEvents = standardHeader.navigation?.events as List<FloxEvent<out Any?>>? ?: emptyList()

    // Only an explicit true routes clicks through setNavigationOnClickListener; false or null uses
    // addNavigationClickListener.
    if (standardHeader.navigation?.isDisableDefault == true) {
        setNavigationOnClickListener { performEvents(headerEvents) }
    } else {
        addNavigationClickListener { performEvents(headerEvents) }
    }
}

private fun Activity.getNavigationDescription(): String {
    // Only the MLB site gets its own description resource; every other site uses the default one.
    val resourceBySite = when (SiteLocaleProvider.getInstance().siteId) {
        SiteId.MLB -> RawIds.mlbNavigationDescription
        else -> RawIds.defaultNavigationDescription
    }
    return getString(resourceBySite)
}
