/*
 * Holds one tab bar entry's id, deeplink and title, all nullable.
 */
package com.quanerex.android.home.core.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TabBarItemDTO (
    val tabId: String?,
    val deeplink: String?,
    val title: String?
)
