/*
 * Describes one tab bar item as a data class whose properties can all be reassigned after
 * construction.
 */
package com.quanerex.android.navigation_manager.tabbar

import com.quanerex.android.navigation_manager.tabbar.model.TabbarAware
import com.quanerex.android.navigation_manager.tabbar.model.TabbarBadge

/**
 * The first seven properties have no default and must be passed, though each accepts null; tabUi
 * defaults to "default", isMultipleInstance to false, and the rest to null or false.
 */
data class TabBarItemConfiguration(
    var icon: String?,
    var title: String?,
    var id: String?,
    var deeplink: String?,
    var accessibilityId: String?,
    var isDefault: Boolean?,
    var showNotificationBadge: Boolean?,
    var eventData: Map<String, Any>? = null,
    var awarenessContent: TabbarAware? = null,
    var isMultipleInstance: Boolean? = false,
    var badge: TabbarBadge? = null,
    var tabUi: String? = "default",
    var isSelected: Boolean = false,
    var cleanStackOnTap: Boolean = false,
    var presentationMode: String? = null,
    var selectedIcon: String? = null,
    var idleColor: String? = null,
    var selectedColor: String? = null,
    var memoryTab: Boolean = false
)
