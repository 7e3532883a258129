/*
 * Holds optional image-loading settings (options, callback, metrics and a timeout in seconds) as
 * an ActionMetadata value, with every field defaulting to null.
 */
package app.canvas3

import app.canvas2.CanvasConfig
import canvasloader.CanvasService2
import app.image2.ImageLoadListener
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import com.quanerex.android.everest_canvas.core.service.CanvasService
import koin.ActionMetadata

/**
 * Image loading settings: options, callback, metrics and timeout in seconds.
 */
data class CanvasManagerLoader(
    val options: CanvasConfig? = null,
    val callback: ImageLoadListener? = null,
    val metrics: CanvasMetrics? = null,
    val timeoutSeconds: Long? = null
) : ActionMetadata {
    companion object {
        @Volatile
        private var defaultService: CanvasService2 = CanvasService()

        /**
         * Returns an instance with all four settings null, the same as calling the no-argument
         * constructor.
         */
        fun create(): CanvasManagerLoader = CanvasManagerLoader()
    }
}
