/*
 * Combines a list of parsed spaces into one four-sided spacing. Each space sets the sides named by
 * its direction, and a later space overwrites an earlier one on the same side.
 */
package com.quanerex.android.flox.engine.styling

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class StyleSpacing(
    var left: Int,
    var top: Int,
    var right: Int,
    var bottom: Int,
) {
    companion object {
        fun fromSpaces(spaces: List<StyleSpace>): StyleSpacing {
            // All sides start at 0, so a side that no space names stays 0.
            val spacing = StyleSpacing(0, 0, 0, 0)

            // For example, the spaces for "4-x" and "8-l" give left 8, right 4, top 0 and bottom
            // 0. A null or unrecognised direction changes nothing.
            spaces.forEach { space ->
                when (space.direction) {
                    "t" -> spacing.top = space.spaceValue
                    "b" -> spacing.bottom = space.spaceValue
                    "l" -> spacing.left = space.spaceValue
                    "r" -> spacing.right = space.spaceValue
                    "x" -> {
                        spacing.left = space.spaceValue
                        spacing.right = space.spaceValue
                    }
                    "y" -> {
                        spacing.top = space.spaceValue
                        spacing.bottom = space.spaceValue
                    }
                    "all" -> {
                        spacing.left = space.spaceValue
                        spacing.right = space.spaceValue
                        spacing.top = space.spaceValue
                        spacing.bottom = space.spaceValue
                    }
                }
            }

            return spacing
        }
    }
}

/**
 * The spacing around a brick's view, and the spacing inside it.
 */
typealias StyleMargin = StyleSpacing

/**
 * Both aliases name the same type, so margins and paddings are parsed the same way.
 */
typealias StylePadding = StyleSpacing
