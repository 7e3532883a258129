package request.executor

import com.quanerex.android.everest_canvas.core.base.decode.DataSource
import com.quanerex.android.everest_canvas.core.base.request.ErrorResult
import com.quanerex.android.everest_canvas.core.base.request.ImageResult
import com.quanerex.android.everest_canvas.core.base.request.SuccessResult
import transition.TransitionParams

/**
 * A [RequestExecutor] that animates from the target's current drawable to the drawable of the result.
 *
 * @property durationMillis Duration of the animation in milliseconds. This must be > 0.
 * @property isCrossFadeEnabled Passed on to the [TransitionParams] of the animation.
 */
class FadeTransition(
    private val target: RequestView,
    private val request: ImageResult,
    private val durationMillis: Int,
    private val isCrossFadeEnabled: Boolean
) : RequestExecutor {

    init {
        // Rejects zero and negative durations at construction, so a bad value fails here rather
        // than when the animation runs.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun execute() {
        // Only a successful preview result counts as a preview; every error result is treated as
        // not a preview.
        val isNotPreviewRequest = request !is SuccessResult || !request.isPreview
        val params = TransitionParams(
            target.getIcon(), request.drawable, request.request.scale, durationMillis, isNotPreviewRequest, isCrossFadeEnabled
        )
        // Results that are neither success nor error match no branch and leave the target
        // unchanged.
        when (request) {
            is SuccessResult -> target.showLoaded(params)
            is ErrorResult -> target.showPlaceholder(params)
        }
    }

    class Factory(
        private val durationMillis: Int,
        private val isCrossFadeEnabled: Boolean = false,
    ) : ExecutorFactory {

        init {
            // The factory checks the duration itself, so an invalid value fails before any request
            // is made.
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: RequestView, request: ImageResult): RequestExecutor {
            // Can only be applied to successful requests.
            if (request !is SuccessResult) {
                // Error results fall back to the default executor, so an error never gets a fade
                // from this factory.
                return ExecutorFactory.DEFAULT_FACTORY.create(target, request)
            }

            // Memory cache hits get no transition.
            if (request.dataSource == DataSource.MEMORY_CACHE) {
                // A drawable served from the memory cache is shown directly, without an animation.
                return ExecutorFactory.DEFAULT_FACTORY.create(target, request)
            }

            return FadeTransition(target, request, durationMillis, isCrossFadeEnabled)
        }

        /**
         * Equality covers both settings, so two factories with the same duration and cross-fade
         * flag are equal.
         */
        override fun equals(other: Any?) =
            other is Factory && durationMillis == other.durationMillis && isCrossFadeEnabled == other.isCrossFadeEnabled

        /**
         * Combines the same two fields that equals compares; for example, 300 ms with cross-fade
         * off gives 300 * 31 + false.hashCode().
         */
        override fun hashCode() = durationMillis * 31 + isCrossFadeEnabled.hashCode()
    }
}
