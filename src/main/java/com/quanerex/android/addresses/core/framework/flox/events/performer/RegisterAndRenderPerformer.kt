/*
 * Turns register-and-render data into a render_content event. The inherited
 * RegisterAndShowPerformer flow calls createEvent, which casts the data and builds the event
 * through buildRenderEvent. RegisterAndRenderListPerformer reuses buildRenderEvent through its own
 * instance, so both keys end in the same kind of render event.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.performerType
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData
import com.quanerex.android.flox.engine.event_data_models.RenderEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.RegisterAndShowPerformer
import com.quanerex.android.flox.engine.tracking.FloxTracking

/**
 * [Performer] that registers all bricks and their events, and dispatches the rendering of their hierarchy through the
 * [RenderContentPerformer].
 *
 * It works like the classic [RegisterAndShowPerformer] but without showing the views created.
 *
 * @see [RegisterAndRenderListPerformer]
 */
@addresses.flox.Performer(key = "register_and_render", dataType = com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData::class)
internal class RegisterAndRenderPerformer : RegisterAndShowPerformer() {

    // -- Public -----------------------------------------------------------------------------------------------------

    fun buildRenderEvent(data: RegisterAndRenderData, tracking: FloxTracking?): FloxEvent<*> {
        // The target key comes from RenderContentPerformer's annotation. No id is set on the built
        // event, and the caller's tracking is attached as given.
        return FloxEvent.FloxEventBuilder()
            .setData(createEventData(data))
            .setTracking(tracking)
            .build(RenderContentPerformer::class.performerType.key)
    }

    // -- RegisterAndShowPerformer Implementation ----------------------------------------------------------------------

    override fun createEvent(data: RegisterAndShowData, tracking: FloxTracking?): FloxEvent<*> =
        buildRenderEvent(data as RegisterAndRenderData, tracking)

    // -- Private ----------------------------------------------------------------------------------------------------

    private fun createEventData(data: RegisterAndRenderData): RenderEventData = RenderEventData().apply {
        // Only the root brick's id is copied. Every other field of RenderEventData keeps its
        // default value.
        brickId = data.brick.id
    }
}
