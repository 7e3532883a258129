/*
 * One cookie setting row holding its type, a name, an optional numeric description id, a
 * changeable status and description text.
 */
package com.quanerex.android.developer_mode.data.model.webviewconfig

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class WebViewAddCookieRow(
    val type: WebViewCookieConfigurationType,
    val name: String,
    val descriptionId: Int? = null,
    var status: Boolean,
    var description: String = ""
)
