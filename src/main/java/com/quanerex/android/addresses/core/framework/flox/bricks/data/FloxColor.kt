package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import compat.ColorResolver
import app.resources7.IdResources
import resources.ColorResources

/**
 * Colors that can be referenced by their name as Strings
 */
enum class FloxColor(@ColorRes val color: Int) {
    // Base ones
    BRAND(ColorResources.brand),
    /**
     * Only BRAND comes from ColorResources; every other entry reads its id from IdResources.
     */
    ACCENT(IdResources.accent),
    // Business
    PRIMARY(IdResources.primary),
    SECONDARY(IdResources.secondary),
    DISABLED(IdResources.disabled),
    NEGATIVE(IdResources.negative),
    CAUTION(IdResources.caution),
    POSITIVE(IdResources.positive),
    LINK(IdResources.link),
    WHITE(IdResources.white),
    WHITE_LINK(IdResources.whiteLink),
    // Feedback
    FEEDBACK_NEGATIVE(IdResources.feedbackNegative),
    FEEDBACK_CAUTION(IdResources.feedbackCaution),
    FEEDBACK_POSITIVE(IdResources.feedbackPositive),
    // Background
    BG_PRIMARY(IdResources.bgPrimary),
    BG_SECONDARY(IdResources.bgSecondary);

    /**
     * A name matching both an entry and a parseable color string, like "white", always resolves to
     * the entry's resource color, not the parsed one.
     */
    companion object {

        /**
         * Tries to resolve the corresponding color for this String on the enum
         * if there is no such color in there, makes an attempt to parse it as a color string
         */
        fun resolveColor(context: Context, color: String): Int = values()
            .firstOrNull { it.name.equals(color, ignoreCase = true) }
            ?.let { ColorResolver.resolve(context, it.color) } ?: Color.parseColor(color)
    }
}
