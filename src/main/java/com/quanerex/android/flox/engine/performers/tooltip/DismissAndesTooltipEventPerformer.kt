/*
 * Removes a view from the activity's content root by finding it through a tag equal to the event's
 * brickId, then signals completion.
 */
package com.quanerex.android.flox.engine.performers.tooltip

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.tooltip.DismissAndesTooltipEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

class DismissAndesTooltipEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val eventData = event.data as DismissAndesTooltipEventData?
        if (eventData == null) {
            FloxLogger.log(flox, "DismissAndesTooltipEventPerformer:ERROR, eventData is null. flox=$flox")
            return
        }
        // With no activity, the method returns without calling the callback, unlike the case where
        // no tagged view is found.
        val activity = flox.appCompatActivity ?: return
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        // findViewWithTag searches the whole subtree, but removeView acts only on direct children
        // of rootView.
        rootView.findViewWithTag<View>(eventData.brickId)?.let { tooltipView ->
            rootView.removeView(tooltipView)
        }
        callback?.onComplete()
    }
}
