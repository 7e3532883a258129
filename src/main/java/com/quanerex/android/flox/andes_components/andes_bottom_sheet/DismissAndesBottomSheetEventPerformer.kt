/*
 * Handles the dismiss event for the bottom sheet. It looks in the activity's content view for a
 * BottomSheetView tagged with the show performer's simple class name, dismisses it, and removes it
 * from the content view. The show performer sends this event before it adds a new sheet.
 */
package com.quanerex.android.flox.andes_components.andes_bottom_sheet

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger
import bottomsheet.BottomSheetView

/**
 *
 * # DismissAndesBottomSheetEventPerformer
 * `flox:dismiss_andes_bottom_sheet` remove the bottom sheet view from the view flow.
 *
 * ### Event brick:
 * ```json
 * {
 *     "type": "flox:dismiss_andes_bottom_sheet"
 * }
 * ```
 */
class DismissAndesBottomSheetEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback) {
        val safeActivity = flox.safeActivity
        // Without an activity there is no content view to search, so the event is logged and
        // dropped.
        if (safeActivity == null) {
            FloxLogger.log(flox, "When try to bind DismissAndesBottomSheetEventPerformer, safeActivity is null")
            return
        }
        // An event whose type has no flox: prefix is handled the same way; it only adds a
        // deprecation warning to the log.
        if (event.type == "dismiss_andes_bottom_sheet") {
            Log.w(
                DismissAndesBottomSheetEventPerformer::class.java.simpleName,
                "Event dismiss_andes_bottom_sheet is deprecated, " +
                    "please use flox:dismiss_andes_bottom_sheet"
            )
        }
        // Only a view tagged with the show performer's simple class name is found, and
        // findViewWithTag returns the first match.
        val contentViewGroup = safeActivity.findViewById<View>(android.R.id.content) as ViewGroup
        val view = contentViewGroup
            .findViewWithTag<BottomSheetView>(ShowAndesBottomSheetEventPerformer::class.java.simpleName)
        // When no tagged sheet exists, nothing happens; otherwise dismiss() runs before the view
        // is detached.
        view?.apply {
            dismiss()
            contentViewGroup.removeView(view)
        }
    }

    companion object
}
