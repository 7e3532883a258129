/*
 * Describes a badge as optional strings for its look, text and accessibility text, plus an
 * optional PillEmoji, and every field defaults to null.
 */
package com.quanerex.android.wallet.home.api.common.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.wallet.home.api.common.pill.model.PillEmoji

@Model
data class BadgeValue(
    val border: String? = null,
    val hierarchy: String? = null,
    val size: String? = null,
    val text: String? = null,
    val type: String? = null,
    val backgroundColor: String? = null,
    val icon: String? = null,
    val textColor: String? = null,
    val emoji: PillEmoji? = null,
    val accessibilityText: String? = null,
    val name: String? = null
)
