/*
 * A proxy rule that nests its conditions in a ConditionIOS object instead of flat fields, with a
 * changeable enabled flag and action list.
 */
package com.quanerex.android.developer_mode.data.model.urlproxy.ios

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class UrlProxyRuleIOS(
    val name: String,
    val condition: ConditionIOS,
    var isEnabled: Boolean,
    val actions: MutableList<ActionIOS> = mutableListOf(),
)
