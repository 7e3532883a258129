package canvasloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import app.canvas2.CanvasConfig
import app.image2.ImageLoadListener
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The canvas image service on Picasso. everest_canvas's own engine (a Coil-style loader whose
 * request, target and disk-cache packages and loader provider are not in the tree) is what
 * [com.quanerex.android.everest_canvas.core.service.CanvasService] drives; until it is, this
 * service does the engine's job with the served Picasso library: URLs, content and file URIs,
 * files, resource ids and bitmaps, with the config's opacity and the timeout in seconds.
 */
class PicassoCanvasService : CanvasService2 {

    override fun load(
        context: Context,
        source: Any,
        view: ImageView?,
        canvasOptions: CanvasConfig,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics,
        timeout: Long?,
    ): ImageView {
        val imageView = view ?: ImageView(context.applicationContext)
        if (source is Bitmap) {
            val drawable = BitmapDrawable(context.resources, source)
            imageView.setImageDrawable(drawable)
            callback?.onLoadSuccess(drawable)
            return imageView
        }
        // An empty path (a content without this image) fails the load, as the engine does, where
        // Picasso would throw.
        if (source is String && source.isEmpty()) {
            callback?.onLoadFailed(imageView.drawable, IllegalArgumentException("Path must not be empty."))
            return imageView
        }
        val request = when (source) {
            is Int -> picasso(context, timeout).load(source)
            is Uri -> picasso(context, timeout).load(source)
            is File -> picasso(context, timeout).load(source)
            else -> picasso(context, timeout).load(source.toString())
        }
        imageView.imageAlpha = canvasOptions.opacity.coerceIn(0, 100) * 255 / 100
        request.into(imageView, object : Callback {
            override fun onSuccess() {
                callback?.onLoadSuccess(imageView.drawable)
            }

            override fun onError(e: Exception) {
                callback?.onLoadFailed(imageView.drawable, e)
            }
        })
        return imageView
    }

    companion object {
        @Volatile
        private var shared: Picasso? = null

        /** One Picasso for the app; a load with a timeout gets its own client with that timeout. */
        private fun picasso(context: Context, timeout: Long?): Picasso {
            if (timeout != null) {
                val client = OkHttpClient.Builder()
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .build()
                return Picasso.Builder(context.applicationContext).downloader(OkHttp3Downloader(client)).build()
            }
            return shared ?: synchronized(this) {
                shared ?: Picasso.Builder(context.applicationContext).build().also { shared = it }
            }
        }
    }
}
