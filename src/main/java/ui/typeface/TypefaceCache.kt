/*
 * Keeps at most two typefaces in memory, one for each MiscRes font key it recognises. Any other
 * key reads as null, and writes for it are ignored.
 */
package ui.typeface

import android.graphics.Typeface
import app.resources7.MiscRes

object TypefaceCache {
    private var primaryTypeface: Typeface? = null
    private var secondaryTypeface: Typeface? = null

    /**
     * Returns null for an unknown key, or for a known key whose typeface has not been set yet.
     */
    fun getTypeface(fontKey: Int): Typeface? = when (fontKey) {
        MiscRes.primaryFont -> primaryTypeface
        MiscRes.secondaryFont -> secondaryTypeface
        else -> null
    }

    /**
     * Each call replaces any typeface stored before for that key.
     */
    fun setTypeface(fontKey: Int, font: Typeface) = when (fontKey) {
        MiscRes.primaryFont -> {
            primaryTypeface = font
        }

        MiscRes.secondaryFont -> {
            secondaryTypeface = font
        }

        else -> {
            /*no-op*/
        }
    }
}
