/*
 * Moves focus to the view of the brick named in the event data. The view is found by brick id and
 * used only while it is VISIBLE. If it already holds the activity's focus, it is scrolled into
 * sight instead of asked for focus again.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.bridge.findBrickViewById
import android.view.View
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestFocusEventData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

@addresses.flox.Performer(key = "request_focus", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.RequestFocusEventData::class)
internal class RequestFocusPerformer : Performer {

    // -- Performer Implementation -----------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val data = event.data ?: throw IllegalArgumentException(
            "The request focus event performers require the data to be not null."
        )

        // A missing view, or one that is INVISIBLE or GONE, is skipped with no effect.
        with(data as RequestFocusEventData) {
            (flox.findBrickViewById(brickId))
                ?.takeIf { it.visibility == View.VISIBLE }
                ?.let { targetBrickView ->

                    if (flox.activity.currentFocus == targetBrickView) {
                        // The view already holds focus, so it is only scrolled into sight.
                        targetBrickView.smoothScrollToView()
                    } else {
                        // The view does not hold focus yet, so it asks for focus.
                        targetBrickView.requestFocus()
                    }

                    // When removeFocusOnFinished is set, focus is cleared straight away, so the
                    // view does not keep the focus it just received.
                    if (removeFocusOnFinished) {
                        targetBrickView.clearFocus()
                    }
                }
        }
    }
}
