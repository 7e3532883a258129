package com.quanerex.android.navigation_manager.tabbar.tab

import android.content.Context
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration

/**
 * Factory class for creating appropriate tab UI components based on configuration.
 * Follows the Factory pattern to encapsulate the creation logic of different tab types.
 *
 * Supports multiple tab UI types:
 * - MP center tab: Tab UI with an animated FAB
 * - QR Code tab: Basic tab UI for QR code functionality
 * - Cart tab: Specialized tab UI for shopping cart
 * - MP default tab
 * - Badge tab: Standard tab UI with notification badges
 * - Icon-text tab: Simple tab UI with icon and label
 *
 * @property context The context used for creating tab UI components.
 */
internal class TabUiFactory(private val context: Context) {

    /**
     * Creates the appropriate tab UI component based on the provided configuration.
     * Determines the correct tab UI type by checking the tabUi, id and showNotificationBadge properties.
     *
     * @param config The tab configuration containing ID, icon, title, and UI preferences.
     * @return The appropriate [BaseTabItemView] implementation for the given configuration.
     */
    fun create(
        config: TabBarItemConfiguration
    ): BaseTabItemView = when {
        // Order matters: the first match wins, so tabUi checks run before the badge flag and
        // IconTextTab is used only when nothing else matches.
        config.tabUi == MP_CENTER_TAB -> MpCenterTabUi(context, config)
        // The QR tab is matched by either its tabUi or its id.
        config.tabUi == QR_CODE || config.id == QR_CODE -> BasicTabUi(context, config)
        config.tabUi == CART_TAB -> CartTab(context, config)
        config.tabUi == MERCADOPAGO_TAB -> TabBarItemView2(context, config = config)
        // A null flag counts as false and falls through to IconTextTab.
        config.showNotificationBadge == true -> TabBarItemView(context, config)
        else -> IconTextTab(context, config)
    }

    companion object {
        private const val MP_CENTER_TAB = "mp_center_tab"
        private const val QR_CODE = "qr_code"
        private const val CART_TAB = "cart"
        private const val MERCADOPAGO_TAB = "mp_default_tab"
    }
}
