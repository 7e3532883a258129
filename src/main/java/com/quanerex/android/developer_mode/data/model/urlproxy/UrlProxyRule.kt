/*
 * A named URL proxy rule whose host, path and query conditions default to empty strings, with a
 * changeable enabled flag and action list.
 */
package com.quanerex.android.developer_mode.data.model.urlproxy

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class UrlProxyRule(
    val name: String,
    val conditionHost: String = "",
    val conditionPath: String = "",
    val conditionQuery: String = "",
    var isEnabled: Boolean,
    val actions: MutableList<Action> = mutableListOf(),
)
