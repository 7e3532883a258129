/*
 * Builds a Flox request event from its builder, passing the base URL and the engine's form of the
 * HTTP method.
 */
package addresses.flox.bridge

import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestEventDataMethod
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData

/**
 * The default baseUrl is read from the current environment at each call.
 */
internal fun RequestEventData.RequestEventDataBuilder.buildRequestEvent(baseUrl: String = AddressesAPIEndpoint.environment.baseUrl, method: RequestEventDataMethod): RequestEventData =
    build(
        baseUrl,
        method.floxMethod
    )
