package app.debug

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.content.res.Resources
import feedbackscreen.FeedbackScreen
import listeners.ResourceListener
import okio.source

/**
 * The icons the remedy screens name (header icons, text-field accessories, pop-up art), looked up
 * among the app's drawables by name. A name with no drawable leaves the view as it is.
 */
object ImageLoader {

    /**
     * The drawable name an icon name stands for.
     */
    @JvmStatic
    fun resolve(name: String, context: Context): String = name.replace('-', '_')

    private fun drawableOf(name: String, context: Context): Int =
        context.resources.getIdentifier(resolve(name, context), "drawable", context.packageName)

    @JvmStatic
    fun load(context: Context, name: String?, imageView: ImageView) {
        name ?: return
        loadImageInto(context, name, imageView)
    }

    /**
     * Loads the named drawable into the view and tells the listener: its bytes once shown (the
     * placeholder view is then hidden), or the failure when the name has no drawable.
     */
    @JvmStatic
    fun load(context: Context, name: String?, imageView: ImageView, listener: ResourceListener, view: View?) {
        val id = if (name.isNullOrEmpty()) 0 else drawableOf(name, context)
        if (id == 0) {
            listener.onResourceLoadFailed(name.orEmpty(), imageView, Resources.NotFoundException("No drawable for the icon $name"))
            return
        }
        loadImageInto(context, name, imageView, view)
        listener.onIconLoaded(name!!, imageView, context.resources.openRawResource(id).source())
    }

    /** Shows the named drawable as a feedback screen's asset. */
    @JvmStatic
    fun show(context: Context, name: String?, screen: FeedbackScreen) {
        val id = if (name.isNullOrEmpty()) 0 else drawableOf(name, context)
        if (id != 0) {
            screen.setAsset(id)
        }
    }

    @JvmStatic
    fun loadImageInto(context: Context, name: String?, imageView: ImageView, view: View? = null) {
        val id = if (name.isNullOrEmpty()) 0 else drawableOf(name, context)
        if (id != 0) {
            imageView.setImageResource(id)
            view?.visibility = View.GONE
        }
    }
}
