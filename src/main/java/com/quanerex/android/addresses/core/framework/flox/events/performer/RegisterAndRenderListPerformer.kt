/*
 * Adapts RegisterAndShowPerformer for the address list. Event creation and perform both go through
 * a private RegisterAndRenderPerformer, which builds a render_content event instead of showing
 * views. perform re-keys the incoming event to register_and_render and runs it on that delegate.
 * It then tells the listener from flox.getPerformer() how many addresses were loaded. The delegate
 * is created once per instance and is shared by createEvent, perform and buildRenderListEvent.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.getPerformer
import addresses.flox.performerType
import com.quanerex.android.addresses.core.framework.flox.events.data.RegisterAndRenderListData
import com.quanerex.android.addresses.core.presentation.view.list.AddressesListView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
import com.quanerex.android.flox.engine.tracking.FloxTracking

@addresses.flox.Performer(key = "register_and_render_list", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.RegisterAndRenderListData::class)
internal class RegisterAndRenderListPerformer : RegisterAndShowPerformer() {

    // -- RegisterAndShowPerformer Implementation ----------------------------------------------------------------------

    override fun createEvent(data: RegisterAndShowData, tracking: FloxTracking?): FloxEvent<*> =
        buildRenderListEvent(data as RegisterAndRenderListData, tracking)

    // -- Performer Implementation -----------------------------------------------------------------------------------

    /**
     * Delegates the rendering of the hierarchy to a [RegisterAndRenderPerformer] and then notifies the amount of
     * loaded addresses.
     */
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // The copy keeps the id, tracking and data and changes only the performer key. The
        // delegate therefore receives the same RegisterAndRenderListData, which is a subtype of
        // RegisterAndRenderData.
        FloxEvent.FloxEventBuilder()
            .setId(event.id)
            .setTracking(event.tracking)
            .setData(event.data)
            .build(RegisterAndRenderPerformer::class.performerType.key)
            .also { performerEvent ->
                renderPerformer.perform(
                    flox,
                    performerEvent,
                    callback
                )
            }

        // A null payload sends a count of 0, and a payload of another type makes the cast throw.
        // For example, data with addressesCount 3 sends OnLoaded(3).
        flox.getPerformer()?.onEvent(
            AddressesListView.Event.OnLoaded(
                (event.data as RegisterAndRenderListData?)?.addressesCount ?: 0
            )
        )

        callback?.onComplete()
    }

    // -- Private ----------------------------------------------------------------------------------------------------

    private val renderPerformer = RegisterAndRenderPerformer()

    // -- Public -----------------------------------------------------------------------------------------------------

    fun buildRenderListEvent(data: RegisterAndRenderListData, tracking: FloxTracking?): FloxEvent<*> =
        renderPerformer.buildRenderEvent(data, tracking)
}
