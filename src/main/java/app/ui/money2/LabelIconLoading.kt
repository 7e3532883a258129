package app.ui.money2

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import app.canvas3.CanvasManager
import app.image2.ImageLoadListener
import deeplink2.openDeepLink

/**
 * Loads a card label's icon from its address through the app's [CanvasManager].
 */
object IconLoader {
    fun loadIcon(url: String, context: Context, onLoaded: (Drawable) -> Unit) {
        CanvasManager.getInstance().loadWithCallback(context, url, null, object : ImageLoadListener {
            override fun onLoadSuccess(result: Drawable) = onLoaded(result)

            override fun onLoadFailed(drawable: Drawable?, throwable: Throwable?) {}

            override fun onLoadStarted(drawable: Drawable?) {}

            override fun onLoadCleared(drawable: Drawable?) {}
        })
    }
}

/**
 * Sizes [drawable] to [width] by [height] dp (the text's height when not given) for [textView]'s
 * text, then runs [onApplied].
 */
fun applyIcon(textView: TextView, width: Int?, height: Int?, drawable: Drawable, onApplied: () -> Unit) {
    val density = textView.resources.displayMetrics.density
    val heightPx = height?.let { (it * density).toInt() } ?: textView.lineHeight
    val widthPx = width?.let { (it * density).toInt() }
        ?: if (drawable.intrinsicHeight > 0) heightPx * drawable.intrinsicWidth / drawable.intrinsicHeight else heightPx
    drawable.setBounds(0, 0, widthPx, heightPx)
    onApplied()
}

/**
 * Opens the address of a card label's link.
 */
class ClickHandler {
    fun handleClick(context: Context, url: String?) {
        openDeepLink(url, context, "card_label")
    }
}
