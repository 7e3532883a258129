/*
 * Maps size names to font size resources, matching without regard to case through root-locale
 * upper-casing. Any miss falls back to DEFAULT, which reuses SMALL's size. Each entry also carries
 * a line spacing, but the lookup returns only the size.
 */
package com.quanerex.android.maps.styles

import androidx.annotation.Keep
import java.util.Locale
import mapresources.MapsDimens

@Keep
enum class FontSize(val id: String, val size: Int, val lineSpacing: Int) {

    DEFAULT("", MapsDimens.fontSizeSmall, MapsDimens.lineSpacingSmall),
    /**
     * XXX_SMALL reuses the XX_SMALL line spacing.
     */
    XXX_SMALL("XXXSMALL", MapsDimens.fontSizeXxxSmall, MapsDimens.lineSpacingXxSmall),
    XX_SMALL("XXSMALL", MapsDimens.fontSizeXxSmall, MapsDimens.lineSpacingXxSmall),
    X_SMALL("XSMALL", MapsDimens.fontSizeXSmall, MapsDimens.lineSpacingXSmall),
    SMALL("SMALL", MapsDimens.fontSizeSmall, MapsDimens.lineSpacingSmall),
    MEDIUM("MEDIUM", MapsDimens.fontSizeMedium, MapsDimens.lineSpacingMedium),
    LARGE("LARGE", MapsDimens.fontSizeLarge, MapsDimens.lineSpacingLarge),
    X_LARGE("XLARGE", MapsDimens.fontSizeXLarge, MapsDimens.lineSpacingXLarge),
    XX_LARGE("XXLARGE", MapsDimens.fontSizeXxLarge, MapsDimens.lineSpacingXxLarge);

    companion object {
        @JvmStatic
        fun getDimenRes(size: String?) = findSizeById(size)

        /**
         * For example, xlarge returns fontSizeXLarge, while null or x-large return fontSizeSmall.
         */
        private fun findSizeById(predicate: String?): Int {
            return entries
                .firstOrNull { it.id == predicate?.uppercase(Locale.ROOT) }?.size ?: DEFAULT.size
        }
    }
}
