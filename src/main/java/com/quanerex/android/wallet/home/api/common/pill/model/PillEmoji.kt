/*
 * Pairs an emoji's text with an optional size; both default to null.
 */
package com.quanerex.android.wallet.home.api.common.pill.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PillEmoji(
    val text: String? = null,
    val size: Int? = null
)
