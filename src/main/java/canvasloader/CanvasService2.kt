package canvasloader

import android.content.Context
import android.widget.ImageView
import app.canvas2.CanvasConfig
import app.image2.ImageLoadListener
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics

/**
 * A canvas image service: loads [source] into [view] (or into a new ImageView when none is given)
 * and returns the view it loads into. Success is reported through
 * [ImageLoadListener.onLoadSuccess], failure through [ImageLoadListener.onLoadFailed].
 */
interface CanvasService2 {
    fun load(
        context: Context,
        source: Any,
        view: ImageView?,
        canvasOptions: CanvasConfig,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics,
        timeout: Long?,
    ): ImageView
}
