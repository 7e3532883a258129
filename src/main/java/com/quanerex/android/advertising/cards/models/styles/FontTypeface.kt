package com.quanerex.android.advertising.cards.models.styles

import resources.FontLoader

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
            REGULAR -> FontLoader.loadFont(context, FontResources.regular, Typeface.DEFAULT)
            // Any value other than SEMIBOLD, including null, loads the regular font, so this never
            // fails.
            SEMIBOLD -> FontLoader.loadFont(context, FontResources.semibold, Typeface.DEFAULT)
            else -> FontLoader.loadFont(context, FontResources.regular, Typeface.DEFAULT)
        }

    private const val REGULAR = "REGULAR"
    private const val SEMIBOLD = "SEMIBOLD"
}
