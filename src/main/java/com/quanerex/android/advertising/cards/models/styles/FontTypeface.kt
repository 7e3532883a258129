package com.quanerex.android.advertising.cards.models.styles

import ui.typeface.FontLoader

import ui.resources.FontResources

import android.content.Context
import android.graphics.Typeface

import androidx.annotation.Keep

@Keep
internal object FontTypeface {
    /**
     * Get the corresponding app Typeface desired for AdCards.
     *
     * @param context used to load the font
     * @param value String (i.e. REGULAR , SEMIBOLD )
     * @return a software typeface object
     */
    fun findFont(context: Context, value: String?): Typeface =
        when (value) {
            // The match is exact and case-sensitive, unlike Alignment and FontSize, so "semibold"
            // falls through to regular.
            REGULAR -> FontLoader.loadTypeface(context, FontResources.regular)
            // Any value other than SEMIBOLD, including null, loads the regular font, so this never
            // fails.
            SEMIBOLD -> FontLoader.loadTypeface(context, FontResources.semibold)
            else -> FontLoader.loadTypeface(context, FontResources.regular)
        }

    private const val REGULAR = "REGULAR"
    private const val SEMIBOLD = "SEMIBOLD"
}
