/*
 * Shows a ShowModalFragment for a show_modal event, passing it the Flox id and the
 * ShowModalEventData, and reports completion once the dialog has been shown.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.presentation.view.core.ShowModalFragment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * [Performer] that shows a modal dialog.
 *
 * The shown dialog is always an instance of [ShowModalFragment].
 */
@addresses.flox.Performer(key = "show_modal", dataType = com.quanerex.android.flox.engine.event_data_models.ShowModalEventData::class)
internal class ShowModalPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val data = event.data ?: throw IllegalArgumentException(
            "The show andes modal event require the data to be not null."
        )

        // The cast throws if the payload is not ShowModalEventData. The title doubles as the
        // fragment tag passed to show.
        ShowModalFragment.newInstance(flox.id, data as ShowModalEventData)
            .show(flox.activity.supportFragmentManager, data.title)

        // DialogFragment.show commits its transaction asynchronously, so completion waits neither
        // for the dialog to appear nor for it to close.
        callback?.onComplete()
    }
}
