package com.quanerex.android.flox.andes_components.andes_bottom_sheet

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger
import bottomsheet.BottomSheetView

/**
 *
 * # ShowAndesBottomSheetEventPerformer
 * `ShowAndesBottomSheetEventData` bursts an event to show the specified andes_bottom_sheet brick in the bottom
 * of the current view.
 *
 * ### Event brick:
 * ```json
 * {
 *     "type": "flox:show_andes_bottom_sheet",
 *     "data": {
 *         "brickId": "AndeBottomSheet"
 *     }
 * }
 * ```
 *
 * In the example above,`AndeBottomSheet` need to exist in the json screen (but is not used)
 * so flox can render the brick.
 *
 */
class ShowAndesBottomSheetEventPerformer : Performer {

    /**
     * Does nothing when there is no activity, when data or brickId is null, or when the brick is
     * missing or builds to another view type; the completion callback is never invoked here.
     */
    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback) {
        val safeActivity = flox.safeActivity
        if (safeActivity == null) {
            FloxLogger.log(flox, "When try to bind ShowAndesBottomSheetEventPerformer, safeActivity is null")
            return
        }
        // get the brick that was sent in data to show it placed at a fixed position
        val data = event.data as ShowAndesBottomSheetEventData?
        data?.brickId?.let { brickId ->
            val sheetBrick = flox.getBrick(brickId)
            if (sheetBrick == null) {
                FloxLogger
                    .log(flox, "ShowAndesBottomSheetEventPerformer, brickId=$brickId do not exist")
                return
            }
            // The brick must build into a BottomSheetView; any other view type is logged and
            // ignored, so nothing is dismissed or added.
            val bottomSheetView = flox.buildBrickView(sheetBrick) as? BottomSheetView
            if (bottomSheetView == null) {
                FloxLogger.log(flox, "ShowAndesBottomSheetEventPerformer, brickId=$brickId is not type flox:show_andes_bottom_sheet")
                return
            }
            // dismiss any bottom sheet already shown before adding the new one
            sendDismissEvent(flox::performEvent)
            addToActivity(safeActivity, bottomSheetView)
        }
    }

    /**
     * Adds to the window content root so the sheet overlays the whole screen; if that root is not
     * found the call returns null and nothing is added.
     */
    fun addToActivity(activity: AppCompatActivity, view: BottomSheetView) =
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(view)

    /**
     * Takes the event runner as a function so the dismiss can be sent without holding a Flox
     * reference here.
     */
    fun sendDismissEvent(performEvent: (FloxEvent<*>) -> Unit) {
        val dismissEvent = FloxEvent.FloxEventBuilder().build("flox:dismiss_andes_bottom_sheet")
        performEvent(dismissEvent)
    }

    companion object
}
