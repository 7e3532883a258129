/*
 * Parses one dash-separated spacing string into a value, a direction and an optional screen size.
 * parse splits the string and chooses a shape by its part count. parseSpaceValue turns the first
 * part into an Int, and createWithScreenSize filters three-part strings by screen size. Every
 * string that does not fit yields a zero value with null direction, which StyleSpacing.fromSpaces
 * ignores.
 */
package com.quanerex.android.flox.engine.styling

import com.quanerex.android.commons.serialization.annotations.Model
import app.theme3.SpacingTokens

/**
 * A `Space` from a design system.
 */
@Model
data class StyleSpace(
    val spaceValue: Int,
    val direction: String? = null,
    val screenSize: String? = null
) {

    companion object {
        private const val SPLIT_CHAR = "-"
        private const val MOBILE_SCREEN_SIZE = "xs"
        private const val NONE_SPACE = 0
        private const val SPACE_VALUE_POSITION = 0
        private const val DIRECTION_POSITION = 1
        private const val SCREEN_SIZE_POSITION = 2

        /**
         * For example, "4-t" gives value 4 with direction "t", "4-x-xs" goes to
         * createWithScreenSize, and "4" or "4-t-xs-y" give value 0 with no direction.
         */
        fun parse(stringSpace: String): StyleSpace {
            val spaceParams = stringSpace.split(SPLIT_CHAR)
            return when (spaceParams.size) {
                2 -> StyleSpace(
                    spaceValue = parseSpaceValue(spaceParams[SPACE_VALUE_POSITION]),
                    direction = spaceParams[DIRECTION_POSITION]
                )
                3 -> createWithScreenSize(
                    screenSize = spaceParams[SCREEN_SIZE_POSITION],
                    spaceValue = spaceParams[SPACE_VALUE_POSITION],
                    spaceParams = spaceParams
                )
                else -> StyleSpace(spaceValue = NONE_SPACE)
            }
        }

        /**
         * "none" matches in any case and gives 0, a string made only of digits is converted
         * directly, and a value starting with "space" is looked up in SpacingTokens.
         */
        fun parseSpaceValue(spaceValue: String): Int {
            var invalidValue = false
            val cleanedSpaceValue = spaceValue.trim()
            return if (cleanedSpaceValue.equals("none", ignoreCase = true)) {
                0
            } else {
                for (i in cleanedSpaceValue.indices) {
                    if (!cleanedSpaceValue[i].isDigit()) {
                        invalidValue = true
                        break
                    }
                }

                if (invalidValue) {
                    // This prefix check is case-sensitive, unlike the "none" check. An unknown
                    // token, or any other non-numeric text, gives 0.
                    if (cleanedSpaceValue.startsWith("space")) {
                        SpacingTokens.spacings[cleanedSpaceValue] ?: 0
                    } else {
                        0
                    }
                } else {
                    cleanedSpaceValue.toInt()
                }
            }
        }

        /**
         * Only the "xs" screen size keeps its value and direction; for example, "4-t-md" becomes
         * value 0 with no direction.
         */
        fun createWithScreenSize(
            screenSize: String,
            spaceValue: String,
            spaceParams: List<String>
        ): StyleSpace =
            if (screenSize == MOBILE_SCREEN_SIZE) StyleSpace(
                parseSpaceValue(spaceValue),
                spaceParams[DIRECTION_POSITION],
                screenSize
            ) else StyleSpace(spaceValue = NONE_SPACE)

    }
}
