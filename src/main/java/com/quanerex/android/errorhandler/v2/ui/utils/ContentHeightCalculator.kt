/*
 * Gives the height left for content: the Activity's android.R.id.content view height minus every
 * passed value, so 1800 minus 200 and 100 gives 1500.
 */
package com.quanerex.android.errorhandler.v2.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View

object ContentHeightCalculator {
    fun calculateContentHeight(context: Context, vararg valuesToSubstract: Int): Int {
        // Any other context yields 0. The raw view height is 0 before layout, and the result can
        // go negative.
        if (context !is Activity) return 0
        var result = context.window.findViewById<View>(android.R.id.content).height
        valuesToSubstract.forEach { value ->
            result -= value
        }
        return result
    }
}
