/*
 * Rebuilds a Flox event as a "request" event, keeping its id and tracking and converting its
 * payload with the given flox.
 */
package app.fenrerio.events

import addresses.mapper.toRequestEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent

fun FloxEvent<*>.toRequestEvent(
    flox: Flox
): FloxEvent<*> = FloxEvent.FloxEventBuilder()
    .setId(id)
    .setData((data as RequestWithArgumentsEventData?)?.let { requestEventData ->
        requestEventData.toRequestEventData(flox)
    })
    .setTracking(tracking)
    .build("request")
