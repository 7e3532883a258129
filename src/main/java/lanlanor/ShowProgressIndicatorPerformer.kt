/*
 * Shows a progress indicator by making an indicator brick the value of a container brick, with
 * both named in the event data. perform resolves the indicator first and the container second. The
 * indicator is either an existing brick of the circular-indicator ui type, or a newly built medium
 * circular indicator when no id is given. Only when both bricks resolve is the indicator set and
 * the callback invoked. Every failure is logged and returns without calling the callback. The
 * resolved bricks are kept in fields that each call overwrites.
 */
package lanlanor

import com.quanerex.android.jaltebex.progress.size.AndesProgressSize
import com.quanerex.android.flox.andes_components.andes_progress_indicator.AndesProgressIndicatorCircularBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.progress_indicator.ShowProgressIndicatorEventData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

class ShowProgressIndicatorPerformer : Performer {

    /**
     * Assigned only inside perform, so reading them before a call has resolved them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var indicatorBrick: FloxBrick<*>
    private lateinit var containerBrick: FloxBrick<*>

    override fun perform(
        flox: Flox,
        event: FloxEvent<*>,
        callback: CompletionCallback?
    ) {
        (event.data as ShowProgressIndicatorEventData?)?.let { data ->
            indicatorBrick = findIndicatorBrick(flox, data.brickId) ?: return
            // The `return` inside this inline `let` exits perform itself, so an unresolved brick
            // skips both setBrickValue and the callback.
            containerBrick = findContainerBrick(flox, data.containerBrickId) ?: return

            containerBrick.setBrickValue(indicatorBrick)
            // Reached only on success, unlike the hide performer, which always completes.
            callback?.onComplete()
        } ?: FloxLogger.log(
            flox,
            "ShowProgressIndicatorEventPerformer:ERROR, eventData is null. flox=$flox"
        )
    }

    /**
     * Default indicator used when no brick id is given. Its ui type string equals
     * BRICK_TYPE_PROGRESS_INDICATOR, although it is returned without that check.
     */
    private fun buildDefaultBrick(): FloxBrick<*> = FloxBrick.FloxBrickBuilder()
        .setData(
            AndesProgressIndicatorCircularBrickData.Builder()
                .size(AndesProgressSize.MEDIUM.name)
                .build()
        )
        .build(
            "AndesProgressIndicatorCircularViewBuilder",
            "andes_progress_indicator_circular"
        )

    /**
     * Returns null after logging when the id is null or no brick has that id. The caller treats
     * null as a reason to stop.
     */
    fun findContainerBrick(flox: Flox, containerBrickId: String?): FloxBrick<*>? {
        if (containerBrickId == null) {
            FloxLogger.log(
                flox,
                "ShowProgressIndicatorEventPerformer:ERROR, containerBrickId is null. flox=$flox"
            )
            return null
        }
        val brick = flox.getBrick(containerBrickId)
        if (brick == null) {
            FloxLogger.log(
                flox,
                "ShowProgressIndicatorEventPerformer:ERROR, containerBrickId=$containerBrickId not exist. flox=$flox"
            )
        }
        return brick
    }

    /**
     * A null id yields the default brick with no lookup. An unknown id or a brick of the wrong ui
     * type yields null after one log line.
     */
    fun findIndicatorBrick(flox: Flox, brickId: String?): FloxBrick<*>? {
        if (brickId == null) {
            return buildDefaultBrick()
        }
        val brick = flox.getBrick(brickId)
        if (brick == null) {
            FloxLogger.log(
                flox,
                "ShowProgressIndicatorEventPerformer:ERROR, brickId=$brickId not exist. flox=$flox"
            )
        }
        // A missing brick falls through to the else branch and returns null, so an unknown id is
        // logged once, not twice.
        return if (brick != null && brick.uiType != BRICK_TYPE_PROGRESS_INDICATOR) {
            FloxLogger.log(
                flox,
                "ShowProgressIndicatorEventPerformer:ERROR, brickId=$brickId no is AndesProgressIndicatorCircular. flox=$flox"
            )
            null
        } else {
            brick
        }
    }

    companion object {
        /**
         * The only ui type accepted for an existing indicator brick.
         */
        private const val BRICK_TYPE_PROGRESS_INDICATOR = "andes_progress_indicator_circular"
    }
}
