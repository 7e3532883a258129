/*
 * Turns the loosely typed pill badge data (mostly nullable strings) into an
 * AndesBadgePillConfiguration. createConfiguration is the entry point and hands each field to its
 * own parser. Enum-backed fields are upper-cased and looked up by name, and color names select
 * either a preset or a custom color pair. The modifier and icon are built only when their data is
 * present. The icon drawable is not loaded here; a suspending lambda is stored that loads it
 * through getIconDrawableAsync when the consumer invokes it.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import android.content.Context
import android.graphics.drawable.Drawable
import badge.BadgePillConfigIcon
import badge.BadgePillConfigModifier
import badgecolor.BadgeColor
import andes.color.AndesColor
import com.quanerex.android.jaltebex.badge.border.AndesBadgePillBorder
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgePillHierarchy
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import com.quanerex.android.jaltebex.utils.Padding
import com.quanerex.android.flox.utils.getIconDrawableAsync
import kotlinx.coroutines.suspendCancellableCoroutine
import position.BadgePosition
import andes.variant.StyleVariant as Variant

internal object AndesBadgePillConfigurationFactory {

    /**
     * A null textStyleDefault counts as true. An unknown hierarchy, size or roundedCorners string
     * throws from its parser, so the whole configuration fails rather than falling back.
     */
    fun createConfiguration(context: Context, data: AndesBadgePillBrickData): AndesBadgePillConfiguration {
        val badgeTypeConfiguration = AndesBadgePillConfiguration(
            hierarchy = parseHierarchy(data.hierarchy),
            color = parseType(data),
            text = data.text,
            isTextStyleDefault = data.textStyleDefault ?: true,
            size = parseSize(data.size),
            roundedCorner = parseBorder(data.roundedCorners),
            backgroundType = toBackgroundType(data.backgroundType),
            modifier = createModifier(data.modifier),
            icon = getPillIcon(context, data.icon)
        )
        return badgeTypeConfiguration
    }

    /**
     * The match ignores case, so "Complex_Background" gives Variant.Default; null or any other
     * value, such as "simple", gives Variant.Alternate.
     */
    fun toBackgroundType(type: String?): Variant = if (type?.lowercase() == "complex_background") Variant.Default else Variant.Alternate

    // Known color names map to predefined types; anything else falls back to custom colors
    private fun parseType(data: AndesBadgePillBrickData): BadgeColor =
        when (data.color?.lowercase()) {
            "caution" -> BadgeColor.Caution
            "inverted" -> BadgeColor.Inverted
            "positive" -> BadgeColor.Positive
            "negative" -> BadgeColor.Negative
            "neutral" -> BadgeColor.Neutral
            "informative" -> BadgeColor.Informative
            else -> createCustomType(data)
        }

    /**
     * Reached for null or unrecognised color names, so the result then depends only on
     * backgroundColor and textColor.
     */
    fun createCustomType(data: AndesBadgePillBrickData) =
        BadgeColor.Custom(
            background = AndesColor(data.backgroundColor ?: ""),
            foreground = AndesColor(data.textColor ?: "")
        )

    // Suspends until the icon drawable has been loaded
    private suspend fun getDrawable(context: Context, resource: String?) = suspendCancellableCoroutine<Drawable?> { continuation ->
        context.getIconDrawableAsync(
            thumbnailName = resource
        ) { drawable ->
            continuation.resumeWith(Result.success(drawable))
        }
    }

    /**
     * Only a null hierarchy falls back to LOUD; Enum.valueOf throws IllegalArgumentException for a
     * non-null name matching no constant, while "loud" becomes LOUD.
     */
    private fun parseHierarchy(hierarchy: String?): AndesBadgePillHierarchy = hierarchy?.uppercase()?.let { AndesBadgePillHierarchy.valueOf(it) }
        ?: AndesBadgePillHierarchy.LOUD

    /**
     * Returns null when there is no modifier data; otherwise only the non-null fields are set on
     * the builder.
     */
    fun createModifier(data: AndesBadgePillModifierData?): BadgePillConfigModifier? =
        data?.let {
            val builder = BadgePillConfigModifier.Builder()
            data.padding?.let {
                // All four checks set the same Padding built from all four sides, so padding is
                // applied once any side is non-null, and null sides are passed through; with only
                // top = 8, this gives Padding(null, 8, null, null).
                if (it.top != null) builder.setPadding(Padding(it.left, it.top, it.right, it.bottom))
                if (it.right != null) builder.setPadding(Padding(it.left, it.top, it.right, it.bottom))
                if (it.bottom != null) builder.setPadding(Padding(it.left, it.top, it.right, it.bottom))
                if (it.left != null) builder.setPadding(Padding(it.left, it.top, it.right, it.bottom))
            }
            data.fontSize?.let {
                builder.setFontSize(it)
            }
            data.height?.let {
                builder.setHeight(it)
            }
            data.backgroundColor?.let {
                builder.setBackgroundColor(AndesColor(it))
            }
            data.textColor?.let {
                builder.setTextColor(AndesColor(it))
            }
            builder.build()
        }

    /**
     * Only "right", in any case, places the icon on the right; null or any other value gives Left.
     */
    private fun parsePosition(position: String?) = when (position?.lowercase()) {
        "right" -> BadgePosition.Right
        else -> BadgePosition.Left
    }

    /**
     * Null icon data means no icon; the drawable lambda keeps the context and resource, and
     * loading waits until it is called.
     */
    fun getPillIcon(context: Context, data: AndesBadgePillIconData?): BadgePillConfigIcon? = data?.let {
        BadgePillConfigIcon(
            position = parsePosition(it.orientation),
            drawable = { getDrawable(context, it.resource) },
            accessibilityText = it.accessibilityText
        )
    }

    /**
     * Same valueOf rule as parseHierarchy: only null gives ALL, and an unknown name throws.
     */
    private fun parseBorder(shape: String?): AndesBadgePillBorder = shape?.uppercase()?.let { AndesBadgePillBorder.valueOf(it) }
        ?: AndesBadgePillBorder.ALL

    /**
     * Only null gives LARGE; an unknown name throws from valueOf.
     */
    private fun parseSize(size: String?): AndesBadgePillSize = size?.uppercase()?.let { AndesBadgePillSize.valueOf(it) }
        ?: AndesBadgePillSize.LARGE
}
