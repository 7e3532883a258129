/*
 * Holds the optional options, callbacks and metrics for loading animations, and a process-wide
 * animation service that every loader shares.
 */
package canvas.animation

import callbacks.AnimationCallback
import callbacks.AnimationLoadCallback
import canvas2.CanvasOptions
import com.quanerex.android.everest_canvas.animation.service.AnimationService
import com.quanerex.android.everest_canvas.animation.service.AnimationServiceContract
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import koin.AnimationManagerLoader

data class CanvasAnimationManagerLoader(
    val options: CanvasOptions? = null,
    val callback: AnimationCallback? = null,
    val animationLoadCallback: AnimationLoadCallback? = null,
    val metrics: CanvasMetrics? = null,
) : AnimationManagerLoader {

    companion object {
        /**
         * Volatile makes a reassignment of the shared service visible to all threads, so a
         * replacement takes effect for every loader.
         */
        @Volatile
        var animationService: AnimationServiceContract = AnimationService()
        /**
         * Returns a loader whose options, callbacks and metrics are all null.
         */
        fun create() = CanvasAnimationManagerLoader()
    }
}
