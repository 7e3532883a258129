package com.quanerex.android.everest_canvas.core.service

import android.graphics.drawable.Drawable
import com.quanerex.android.everest_canvas.core.base.target.ImageViewTarget
import app.image2.ImageLoadListener

/**
 * A custom image view target that invokes the provided [ImageLoadListener] callbacks
 * when the image load state changes.
 */
class CallbackImageViewTarget : ImageViewTarget(null) {

    /** The callback to invoke when the image load state changes. */
    var callback: ImageLoadListener? = null

    override fun onSuccess(result: Drawable) {
        super.onSuccess(result)
        // A successful load is passed to onLoadSuccess.
        callback?.onLoadSuccess(result)
    }

    override fun onError(error: Drawable?) {
        super.onError(error)
        // An error drawable is passed to onLoadFailed, matching the ODR failure path.
        callback?.onLoadFailed(error, null)
    }

    override fun onPlaceholder(placeholder: Drawable?) {
        super.onPlaceholder(placeholder)
        callback?.onLoadCleared(placeholder)
    }
}
