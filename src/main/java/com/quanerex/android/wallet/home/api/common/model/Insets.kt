/*
 * Four optional edge values, one each for left, top, right and bottom, and any of them can be
 * null.
 */
package com.quanerex.android.wallet.home.api.common.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Insets(
    val left: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
    val bottom: Int? = null
)
