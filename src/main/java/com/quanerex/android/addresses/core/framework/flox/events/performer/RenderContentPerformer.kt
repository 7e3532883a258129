package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.getPerformer
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RenderEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Hierarchy renderer [Performer] that notifies the [AddressesFloxView] that new content has arrived.
 *
 * It needs the event built by the [RegisterAndRenderPerformer] to know the brick that has been previously registered
 * (the same way as a [RegisterAndShowPerformer] does).
 */
@addresses.flox.Performer(key = "render_content", dataType = com.quanerex.android.flox.engine.event_data_models.RenderEventData::class)
internal class RenderContentPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Data is required, since the brick id it carries identifies the content to show.
        val data = event.data ?: throw IllegalArgumentException(
            "The render content event performer require the data to be not null."
        )

        // A non-render data type fails here with a ClassCastException.
        with(data as RenderEventData) {
            (flox.currentContext as? AppCompatActivity)?.currentFocus?.clearFocus()

            // Clearing the current focus first keeps a stale input from holding focus over the new
            // content.
            flox.getPerformer()?.let { listener ->
                listener.onEvent(
                    AddressesFloxView.Event.OnNewContentArrived(flox.id, brickId)
                )
            }
        }

        // The callback runs even when no listener is registered.
        callback?.onComplete()
    }
}
