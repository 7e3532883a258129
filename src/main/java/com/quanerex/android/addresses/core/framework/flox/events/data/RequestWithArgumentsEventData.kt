/*
 * Serializable description of a request event: where to send it, which method, optional
 * parameters, a timeout, and mode strings with events for loading, errors, authentication and
 * storage sync.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.StorageSync
import java.io.Serializable

/**
 * The method default is "", which RequestEventDataMethod.fromMethodName turns into null; the
 * baseUrl default is read from AddressesAPIEndpoint each time an instance is built without one.
 */
@Model
data class RequestWithArgumentsEventData(
    val baseUrl: String = AddressesAPIEndpoint.environment.baseUrl,
    val path: String = "",
    val method: String = "",
    val params: RequestParameters? = null,
    val timeout: Long = DEFAULT_TIMEOUT,
    val loadingMode: String = "custom",
    val onLoading: List<FloxEvent<*>> = listOf(),
    val errorMode: String = "custom",
    val onError: FloxEvent<*>? = null,
    val authenticationMode: String = "authenticated",
    val storageSync: StorageSync? = null
) : Serializable {

    companion object {
        const val DEFAULT_TIMEOUT = 5000L
    }
}
