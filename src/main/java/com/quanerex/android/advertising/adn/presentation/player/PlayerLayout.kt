/*
 * A FrameLayout that inflates the shimmer placeholder layout into itself when it is constructed.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.ShimmerPlaceholderBinding

class PlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing attachToRoot true adds the inflated view as a child of this layout, and the
        // binding is not kept.
        ShimmerPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
