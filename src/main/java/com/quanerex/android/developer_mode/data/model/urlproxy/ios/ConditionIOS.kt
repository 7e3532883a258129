/*
 * Groups a rule's path, host and query conditions, each defaulting to an empty string when
 * omitted.
 */
package com.quanerex.android.developer_mode.data.model.urlproxy.ios

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ConditionIOS(
    val path: String = "",
    val host: String = "",
    val query: String = "",
)
