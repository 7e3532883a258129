package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout laid out vertically (written from its callers: the container and form bricks). */
class VerticalLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
