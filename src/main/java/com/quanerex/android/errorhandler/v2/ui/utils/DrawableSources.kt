package com.quanerex.android.errorhandler.v2.ui.utils

import android.graphics.drawable.Drawable
import app.callback.UnaryFunction

/**
 * Asks an image source for its drawable: the source is called with a callback that takes the
 * drawable (or null). Written from its caller (IllustrationView).
 */
internal fun UnaryFunction.loadDrawable(onLoaded: (Drawable?) -> Unit) {
    invoke(UnaryFunction { drawable -> onLoaded(drawable as? Drawable) })
}
