/*
 * Rebuilds the toolbar menu from header actions. setHeaderActions clears the menu, then adds one
 * always-shown item per action, and a click hands that action's events to the supplied callback.
 * An icon name is first looked up as a bundled drawable. Otherwise it is preloaded through
 * IconLoader and set only on success. Either way the icon is then tinted when a tint color
 * resolves.
 */
package com.quanerex.android.flox.utils.ext.melitoolbar

import android.content.Context
import android.content.res.ColorStateList
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.HeaderAction
import com.quanerex.android.flox.engine.performers.IconLoader
import com.quanerex.android.flox.engine.performers.IconResult
import com.quanerex.android.flox.utils.AndesColorExt
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import compat.ColorResolver

internal fun MeliToolbar.setHeaderActions(
    actions: List<HeaderAction>,
    tintColor: String?,
    context: Context,
    performEvents: (List<FloxEvent<out Any?>>) -> Unit,
) {
    // Clearing first stops repeated binds from stacking duplicate items.
    menu.clear()
    actions.forEach { action ->
        addHeaderAction(action, tintColor, context, performEvents)
    }
}

private fun MeliToolbar.addHeaderAction(
    action: HeaderAction,
    tintColor: String?,
    context: Context,
    performEvents: (List<FloxEvent<out Any?>>) -> Unit,
) {
    val menuItem = menu.add(action.text)
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    menuItem.setOnMenuItemClickListener {
        action.events?.let { events -> performEvents(events) }
        // Returning true marks the click as handled; an action with null events still handles it
        // but performs nothing.
        true
    }

    action.icon?.let { loadIcon(menuItem, it, tintColor, context) }
}

private fun loadIcon(
    menuItem: MenuItem,
    icon: String,
    tintColor: String?,
    context: Context,
) {
    // getIdentifier returns 0 when this package has no drawable with that name.
    val resourceId = context.resources.getIdentifier(icon, "drawable", context.packageName)
    if (resourceId != 0) {
        menuItem.icon = ColorResolver.getDrawable(context, resourceId)
        menuItem.applyIconTint(tintColor, context)
    } else {
        // No bundled drawable with this name: load it through the icon loader and tint it once loaded
        val params = listOf(icon)
        // On any result other than Success no icon is set, so the item shows only its text.
        IconLoader.preloadIcons(params) { result ->
            if (result is IconResult.Success) {
                IconLoader.loadIcon(icon, menuItem, context)
                menuItem.applyIconTint(tintColor, context)
            }
        }
    }
}

/**
 * Does nothing when tintColor is null or AndesColorExt cannot resolve it to a color.
 */
private fun MenuItem.applyIconTint(tintColor: String?, context: Context) {
    tintColor?.let { color ->
        AndesColorExt.resolveColor(color, context)?.let { MenuItemCompat.setIconTintList(this, ColorStateList.valueOf(it)) }
    }
}
