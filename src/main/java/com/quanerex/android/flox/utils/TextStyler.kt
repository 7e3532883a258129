package com.quanerex.android.flox.utils

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Marks the title view of a header as the screen's heading for accessibility services, with the
 * title as its description.
 */
class TextStyler {
    fun applyStyle(view: View, title: String?, isHeading: Boolean?) {
        ViewCompat.setAccessibilityHeading(view, isHeading == true)
        view.contentDescription = title
    }
}
