package app.canvas2

import android.content.Context
import android.widget.ImageView
import app.image2.ImageLoadListener
import canvasloader.CanvasService2
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics

/**
 * Hands a load from [app.canvas3.CanvasManager] to its service. A null source loads nothing and
 * gives back the view as it was; missing metrics are made for the source.
 */
object CanvasLoader {
    fun load(
        service: CanvasService2,
        context: Context,
        source: Any?,
        imageView: ImageView?,
        config: CanvasConfig,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics?,
        timeout: Long? = null,
    ): ImageView? {
        source ?: return imageView
        val canvasMetrics = metrics ?: CanvasMetrics(
            CanvasMetrics.Module.CORE,
            CanvasMetrics.Component.CANVAS_MANAGER,
            CanvasMetrics.resolveResourceType(source)
        )
        return service.load(context, source, imageView, config, callback, canvasMetrics, timeout)
    }
}
