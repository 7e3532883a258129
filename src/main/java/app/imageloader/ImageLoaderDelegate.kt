package app.imageloader

import android.content.Context
import android.widget.ImageView

/**
 * What loads a tab's icon into its view. Written from its callers ([ImageLoader]).
 */
interface ImageLoaderDelegate {
    fun loadImage(context: Context, tabId: String?, imageView: ImageView?)
}
