/*
 * Forwards image loading to a replaceable delegate and creates a DefaultImageLoader on first use
 * if none was set.
 */
package app.imageloader

import android.content.Context
import android.widget.ImageView

object ImageLoader {
    private var delegate: ImageLoaderDelegate? = null

    fun setDelegate(imageLoader: ImageLoaderDelegate) {
        delegate = imageLoader
    }

    fun loadImage(context: Context, tabId: String?, imageView: ImageView?) {
        // A delegate set later replaces the default for all following calls.
        if (delegate == null) {
            setDelegate(DefaultImageLoader())
        }
        delegate?.loadImage(context, tabId, imageView)
    }
}
