package com.quanerex.android.cardsminicard.cardwidget.utils

import android.view.View

/**
 * Converts density-independent pixels to pixels with the view's display density.
 */
internal fun View.dpToPx(dp: Int): Int = Math.round(dp * resources.displayMetrics.density)
