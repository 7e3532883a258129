/*
 * Turns the loose strings of an AndesBadgeDotBrickData into typed badge settings, matching each
 * value case-insensitively and falling back to a fixed choice when it is missing or unknown.
 * create runs the three parsers independently and packs their results into an
 * AndesBadgeDotConfiguration.
 */
package com.quanerex.android.flox.andes_components.andes_badge.badge_dot

import andes.color.AndesColor
import andes.variant.StyleVariant
import badgecolor.BadgeColor
import badgehierarchy.BadgeHierarchy

object AndesBadgeDotConfigMapper {

    fun create(data: AndesBadgeDotBrickData): AndesBadgeDotConfiguration {
        // A missing color gives Positive. A known name maps to its BadgeColor, and any other
        // string becomes a custom color.
        val color = if (data.color == null) BadgeColor.Positive else parseColor(data)
        // Null, or any value other than "quiet" in any letter case, leaves the hierarchy at
        // Default.
        val hierarchy = data.hierarchy?.let { parseHierarchy(it) } ?: BadgeHierarchy.Default
        val backgroundType = parseBackgroundType(data.backgroundType)

        return AndesBadgeDotConfiguration(color, hierarchy, backgroundType)
    }

    /**
     * Only "complex_background" selects StyleVariant.Default. Null or any other value gives
     * Alternate; for example, "Complex_Background" gives Default and "plain" gives Alternate.
     */
    private fun parseBackgroundType(
        backgroundType: String?,
    ): StyleVariant = when (backgroundType?.lowercase()) {
        "complex_background" -> StyleVariant.Default
        else -> StyleVariant.Alternate
    }

    private fun parseHierarchy(
        hierarchy: String,
    ): BadgeHierarchy = when (hierarchy.lowercase()) {
        "quiet" -> BadgeHierarchy.Quiet
        else -> BadgeHierarchy.Default
    }

    private fun parseColor(
        data: AndesBadgeDotBrickData,
    ): BadgeColor = when (data.color?.lowercase()) {
        "caution" -> BadgeColor.Caution
        "inverted" -> BadgeColor.Inverted
        "positive" -> BadgeColor.Positive
        "negative" -> BadgeColor.Negative
        "neutral" -> BadgeColor.Neutral
        "informative" -> BadgeColor.Informative
        else -> createCustomColor(data)
    }

    // Any other value is taken as a custom color, used for both colors of the badge
    private fun createCustomColor(
        data: AndesBadgeDotBrickData,
    ) = BadgeColor.Custom(AndesColor(data.color ?: ""), AndesColor(data.color ?: ""))
}
