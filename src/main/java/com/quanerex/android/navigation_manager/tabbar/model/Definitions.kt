/*
 * Describes one tab of the tab bar: its ids, title, images, deeplink, badge, awareness content,
 * colors, presentation and prefetch settings. Only tabId is public, and every other property is
 * private to the class.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The first eight parameters have no defaults, so they must be passed, though each may be null.
 * tabUi defaults to "default", and isSelected, cleanStackOnTap and memoryTab default to false.
 */
@Model
data class Definitions (
    var tabId: String?,
    private var accessibilityId: String?,
    private var title: String?,
    private var imageName: String?,
    private var selectedImageName: String?,
    private var rootDeeplink: String?,
    private var isDefault: Boolean?,
    private var showNotificationBadge: Boolean?,
    private var eventData: Map<String, Any>? = null,
    private var awarenessContent: TabbarAware? = null,
    private var isMultipleInstance: Boolean? = false,
    private var badge: TabbarBadge? = null,
    private var tabUi: String = "default",
    private var isSelected: Boolean = false,
    private var cleanStackOnTap: Boolean = false,
    private var presentationMode: String? = null,
    private var idleColor: String? = null,
    private var selectedColor: String? = null,
    private var memoryTab: Boolean = false,
    private var prefetchableUrl: String? = null,
    private var ttlPrefetch: Long? = null
)
