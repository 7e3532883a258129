/*
 * Turns the optional string fields of an icon pill brick into an AndesBadgeIconPillConfiguration,
 * where each missing or unrecognized value falls back to a fixed default.
 */
package com.quanerex.android.flox.andes_components.andes_badge.icon

import badgecolor.BadgeColor
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgeIconHierarchy
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import andes.variant.StyleVariant

object AndesBadgeIconConfigurationFactory {

    /**
     * A null field skips parsing and takes the same default that its parser returns for unknown
     * text, so null and unmatched input end up alike.
     */
    fun create(data: AndesBadgeIconPillBrickData) = AndesBadgeIconPillConfiguration(
        data.color?.parseColor() ?: BadgeColor.Default,
        data.size?.parseSize() ?: AndesBadgePillSize.SMALL,
        data.hierarchy?.parseHierarchy() ?: AndesBadgeIconHierarchy.LOUD,
        data.backgroundType?.parseBackgroundType() ?: StyleVariant.Alternate,
    )

    fun String.parseHierarchy() = try {
        // uppercase() makes matching case-insensitive against the enum constant names; any other
        // text makes valueOf throw IllegalArgumentException, caught below.
        AndesBadgeIconHierarchy.valueOf(uppercase())
    } catch (e: IllegalArgumentException) {
        AndesBadgeIconHierarchy.LOUD
    }

    fun String.parseSize() = try {
        AndesBadgePillSize.valueOf(uppercase())
    } catch (e: IllegalArgumentException) {
        AndesBadgePillSize.SMALL
    }

    /**
     * Matching ignores case, so "Negative" maps to BadgeColor.Negative, and any unlisted string
     * gives BadgeColor.Default.
     */
    fun String.parseColor() = when (lowercase()) {
        "informative" -> BadgeColor.Informative
        "negative" -> BadgeColor.Negative
        "caution" -> BadgeColor.Caution
        "neutral" -> BadgeColor.Neutral
        else -> BadgeColor.Default
    }

    /**
     * Only "complex_background" selects StyleVariant.Default; everything else, including null upstream,
     * gives StyleVariant.Alternate.
     */
    fun String.parseBackgroundType() = when (lowercase()) {
        "complex_background" -> StyleVariant.Default
        else -> StyleVariant.Alternate
    }
}
