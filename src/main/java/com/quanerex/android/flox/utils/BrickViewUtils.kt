package com.quanerex.android.flox.utils

import android.view.View
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.styling.StyleUtils

/**
 * Applies what a brick's style asks of the view that shows it.
 */
object BrickViewUtils {
    @JvmStatic
    fun applyBrickParams(view: View, brick: FloxBrick<*>) {
        StyleUtils.applyMargin(brick.style, view)
    }
}
