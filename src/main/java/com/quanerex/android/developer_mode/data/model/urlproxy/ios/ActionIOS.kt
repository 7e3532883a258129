/*
 * Pairs an integer case key with a string-keyed map of untyped values for one action.
 */
package com.quanerex.android.developer_mode.data.model.urlproxy.ios

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ActionIOS(
    val caseKey: Int,
    val value: Map<String, Any>,
)
