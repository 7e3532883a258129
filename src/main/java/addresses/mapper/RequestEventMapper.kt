/*
 * Turns a RequestWithArgumentsEventData into a Flox RequestEventData. It copies the path plus the
 * timeout, loading, error, authentication and storage settings, and converts each argument group
 * into Flox request parameters.
 */
package addresses.mapper

import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.fromPairs
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParameter
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParameters
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParametersWithStringValue
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData

/**
 * Headers always include the environment headers and the version header, even when params is null.
 * Path, query and body params stay null when absent. Path and query values use the string-value
 * conversion, while headers and body use the plain one. onError goes in as a one-element list, and
 * baseUrl and method are supplied only at build.
 */
fun RequestWithArgumentsEventData.toRequestEventData(flox: Flox): RequestEventData {
    val requestBuilder = RequestEventData.RequestEventDataBuilder()
        .setPath(path)

    // Header parameters, then the endpoint's own headers, then the API version header
    return requestBuilder.setHeaders(params?.headerParams?.flatMap { it.toFloxRequestParameters(flox) }.orEmpty() +
            AddressesAPIEndpoint.environment.headers.toList().fromPairs() + ("X-Addresses-Version" to "7.3.0").toFloxRequestParameter())
        .setPathParams(params?.pathParams?.flatMap { it.toFloxRequestParametersWithStringValue(flox) })
        .setQueryParams(params?.queryParams?.flatMap { it.toFloxRequestParametersWithStringValue(flox) })
        .setBodyParams(params?.bodyParams?.flatMap { it.toFloxRequestParameters(flox) })
        .setTimeout(timeout)
        .setLoadingMode(loadingMode)
        .setLoadingEvents(onLoading)
        .setErrorMode(errorMode)
        .setErrorEvents(listOf(onError))
        .setAuthenticationMode(authenticationMode)
        .setStorageSync(storageSync)
        .build(baseUrl, method)

}
