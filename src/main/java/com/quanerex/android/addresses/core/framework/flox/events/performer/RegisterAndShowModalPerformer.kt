/*
 * Reuses the RegisterAndShowPerformer flow, but emits a show_modal event for ShowModalPerformer
 * instead of showing the brick directly. createEvent casts the incoming data to
 * RegisterAndShowModalData and throws for other data types. buildShowModalEvent can also be called
 * directly to build the same event.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.performerType
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowModalData
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
import com.quanerex.android.flox.engine.tracking.FloxTracking

@addresses.flox.Performer(key = "register_and_show_modal", dataType = com.quanerex.android.flox.engine.event_data_models.RegisterAndShowModalData::class)
internal class RegisterAndShowModalPerformer : RegisterAndShowPerformer() {

    // -- RegisterAndShowPerformer Implementation ----------------------------------------------------------------------

    override fun createEvent(data: RegisterAndShowData, tracking: FloxTracking?): FloxEvent<*> =
        buildShowModalEvent(data as RegisterAndShowModalData, tracking)

    // -- Public -----------------------------------------------------------------------------------------------------

    fun buildShowModalEvent(data: RegisterAndShowModalData, tracking: FloxTracking?): FloxEvent<*> {
        // The modal payload carries only the root brick's id and the title. ShowModalPerformer
        // later uses the title as the fragment tag.
        val eventData = ShowModalEventData.Builder()
            .setBrickId(data.brick.id)
            .setTitle(data.title)
            .build()

        // The key is taken from ShowModalPerformer's annotation, and the caller's tracking is
        // attached unchanged.
        return FloxEvent.FloxEventBuilder()
            .setData(eventData)
            .setTracking(tracking)
            .build(ShowModalPerformer::class.performerType.key)
    }
}
