/*
 * Holds a pill's text, colors, icon, emoji and sparks flag; every field but sparks is a mutable
 * var.
 */
package com.quanerex.android.wallet.home.api.common.pill.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Pill(
    var text: String? = null,
    var accessibilityText: String? = "",
    var textColor: String? = null,
    var backgroundColor: String? = null,
    var icon: String? = null,
    var emoji: PillEmoji? = null,
    val sparks: Boolean? = false
)
