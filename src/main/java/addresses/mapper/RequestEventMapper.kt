package addresses.mapper

import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.fromPairs
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParameter
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParameters
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParametersWithStringValue
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import pairs.PairFactory

/**
 * Builds the request from the event's path, base URL and method; params may be null, in which case
 * path, query and body params are passed as null.
 */
fun RequestWithArgumentsEventData.toRequestEventData(flox: Flox): RequestEventData {
    val requestBuilder = RequestEventData.Builder()
        .withPath(path)

    // Header parameters, then the endpoint's own headers, then the API version header
    return requestBuilder.withHeaders(params?.headerParams?.flatMap { it.toFloxRequestParameters(flox) }.orEmpty() +
            AddressesAPIEndpoint.environment.headers.toList().fromPairs() + PairFactory.create("X-Addresses-Version", "7.3.0").toFloxRequestParameter())
        .withPathParams(params?.pathParams?.flatMap { it.toFloxRequestParametersWithStringValue(flox) })
        .withQueryParams(params?.queryParams?.flatMap { it.toFloxRequestParametersWithStringValue(flox) })
        .withBodyParams(params?.bodyParams?.flatMap { it.toFloxRequestParameters(flox) })
        .withTimeout(timeout)
        .withLoadingMode(loadingMode)
        .withLoadingEvents(onLoading)
        .withErrorMode(errorMode)
        .withErrorEvents(listOf(onError))
        .withAuthenticationMode(authenticationMode)
        .withStorageSync(storageSync)
        .build(baseUrl, method)

}
