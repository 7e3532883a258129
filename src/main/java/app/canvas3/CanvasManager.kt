package app.canvas3

import android.content.Context
import android.widget.ImageView
import app.canvas2.CanvasConfig
import app.canvas2.CanvasLoader
import canvasloader.CanvasService2
import app.image2.ImageLoadListener
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import canvasloader.PicassoCanvasService

/**
 * Central manager for canvas image loading operations.
 * 
 * **Singleton Pattern:** Use [getInstance] to get the shared instance.
 * 
 * **Simple Usage:**
 * ```kotlin
 * // Load without a target view
 * CanvasManager.getInstance().load(context, url)
 * 
 * // Load into ImageView
 * CanvasManager.getInstance().loadInto(context, url, imageView)
 * 
 * // Load into ImageView with callback
 * CanvasManager.getInstance().loadWithCallback(context, url, imageView, callback)
 * ```
 */
class CanvasManager(
    service: CanvasService2? = null
) {
    /**
     * A null argument falls back to the Picasso-backed service (everest_canvas's CanvasService
     * waits on its engine), so the no-argument constructor used by getInstance always has a service.
     */
    private val service: CanvasService2 = service ?: PicassoCanvasService()

    fun load(context: Context, source: Any?): ImageView? {
        return loadInternal(context, source, null, null, null)
    }

    fun loadInto(context: Context, source: Any?, imageView: ImageView?): ImageView? {
        return loadInternal(context, source, imageView, null, null)
    }

    fun loadWithCallback(
        context: Context,
        source: Any?,
        imageView: ImageView?,
        callback: ImageLoadListener?
    ): ImageView? {
        return loadInternal(context, source, imageView, null, callback)
    }

    fun loadWithOptions(
        context: Context,
        source: Any?,
        imageView: ImageView?,
        config: CanvasConfig?
    ): ImageView? {
        return loadInternal(context, source, imageView, config, null)
    }

    /**
     * All four load variants funnel here with a new CORE/CANVAS_MANAGER metrics object tagged for
     * the given source.
     */
    fun loadInternal(
        context: Context,
        source: Any?,
        imageView: ImageView?,
        config: CanvasConfig?,
        callback: ImageLoadListener?
    ): ImageView? {
        val metrics = CanvasMetrics(
            CanvasMetrics.Module.CORE,
            CanvasMetrics.Component.CANVAS_MANAGER,
            CanvasMetrics.resolveResourceType(source)
        )
        // Passing the application context keeps the loader from holding an Activity; a null config
        // falls back to the shared network config.
        return CanvasLoader.load(
            service, context.applicationContext, source, imageView,
            config ?: NetworkConfigHolder.getConfig(), callback, metrics
        )
    }

    /**
     * Unlike loadInternal, this builds no metrics of its own; the caller's metrics, possibly null,
     * are passed through unchanged.
     */
    fun loadWithMetrics(
        context: Context,
        source: Any?,
        imageView: ImageView?,
        config: CanvasConfig?,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics?
    ): ImageView? {
        return CanvasLoader.load(
            service, context.applicationContext, source, imageView,
            config ?: NetworkConfigHolder.getConfig(), callback, metrics
        )
    }

    companion object {
        @Volatile
        private var instance: CanvasManager? = null

        /**
         * Gets or creates the singleton instance of [CanvasManager].
         * Lazily initialized on first access.
         */
        fun getInstance(): CanvasManager {
            // Every call takes the lock, even after creation, so two threads can never build
            // separate instances.
            return synchronized(this) {
                // Only the first caller creates the manager; later calls return the stored one.
                instance ?: CanvasManager().also { instance = it }
            }
        }
    }
}
