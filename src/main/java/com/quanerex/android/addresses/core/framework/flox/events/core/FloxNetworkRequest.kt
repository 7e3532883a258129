/*
 * Builds HTTP calls for Flox request events. perform picks an HTTP method by name and resolves
 * each path, header, query and body parameter from a literal value, Flox storage or a brick value.
 * It then hands the filled maps to that method together with this instance. get, post and put
 * forward to one Retrofit service, which each instance builds once from its base URL and timeout.
 */
package com.quanerex.android.addresses.core.framework.flox.events.core

import android.content.Context
import com.quanerex.android.addresses.core.core.exceptions.UnsupportedFloxNetworkOperationException
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestEventDataMethod
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.flox.engine.Flox
import addresses.flox.bridge.getBrickValue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.result.NetworkResultCallAdapterFactory
import app.network3.RetrofitBuilder
import app.network.result.NetworkResult

/**
 * Instances come only from create, and each owns its own service, so the base URL and timeout stay
 * fixed for the object's life.
 */
internal class FloxNetworkRequest private constructor(
    context: Context,
    baseUrl: String,
    timeout: Long
) {
    /**
     * The three timeouts take the same millisecond value.
     */
    private val service = RetrofitBuilder.newBuilder(baseUrl)
        .addCallAdapterFactory(NetworkResultCallAdapterFactory(context))
        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        .readTimeout(timeout, TimeUnit.MILLISECONDS)
        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        .create(FloxNetworkService::class.java)

    // A leading backslash is dropped, then every "{key}" is replaced by the resolved parameter value.
    private fun fillPathTemplate(
        flox: Flox,
        path: String,
        pathParams: List<FloxValue<*>>?,
    ): String {
        var newPath = if (path[0] == '\\') path.substring(1) else path
        // A null list leaves the path unchanged, and a placeholder with no matching param stays in
        // the path as literal braces.
        pathParams.orEmpty().forEach { param ->
            val replacement = param.value as? String
                ?: param.storageKey?.let { flox.storage.get(it) as? String }
                ?: param.brickId?.let { flox.getBrickValue(it) as? String }.orEmpty()
            // Example: key "id" with value "42" turns users/{id} into users/42. A non-String value
            // such as 42 is skipped in favour of the storage entry, then the brick value, and if
            // neither is a String the placeholder becomes an empty string.
            newPath = newPath.replace("{${param.key.orEmpty()}}", replacement)
        }
        return newPath
    }

    /**
     * Null header or query maps are passed to the service as empty maps.
     */
    suspend fun get(
        path: String,
        headerParams: Map<String, Any?>?,
        query: Map<String, Any?>?
    ): NetworkResult = service.get(path, headerParams.orEmpty(), query.orEmpty())

    suspend fun perform(
        flox: Flox,
        data: RequestWithArgumentsEventData
    ): NetworkResult = withContext(Dispatchers.IO) {
        // An unknown method name throws here, before any parameter is resolved. The whole block
        // runs on the IO dispatcher, so the storage and brick lookups also run off the caller's
        // thread.
        val method = RequestEventDataMethod.fromMethodName(data.method)
            ?: throw UnsupportedFloxNetworkOperationException(data.method)
        return@withContext method.perform(
            floxNetworkRequest = this@FloxNetworkRequest,
            path = fillPathTemplate(flox, data.path, data.params?.pathParams),
            headerParams = data.params?.headerParams?.map { param -> param.key.orEmpty() to (param.value as? String
                ?: param.storageKey?.let { flox.storage.get(it) as? String }
                ?: param.brickId?.let { flox.getBrickValue(it) as? String }.orEmpty()) }?.toMap().orEmpty(),
            queryParams = data.params?.queryParams?.map { param -> param.key.orEmpty() to (param.value as? String
                ?: param.storageKey?.let { flox.storage.get(it) as? String }
                ?: param.brickId?.let { flox.getBrickValue(it) as? String }.orEmpty()) }?.toMap().orEmpty(),
            bodyParams = data.params?.bodyParams?.let { params ->
                // Unresolved body values share one placeholder object.
                val fallback = Any()
                // Body values are not narrowed to String, so a non-String literal such as a number
                // or a map goes through unchanged.
                params.map { param -> param.key.orEmpty() to (param.value
                    ?: param.storageKey?.let { flox.storage.get(it) }
                    ?: param.brickId?.let { flox.getBrickValue(it) }
                    ?: fallback) }.toMap()
            }.orEmpty(),
        )
    }

    /**
     * Header, query and body all default to empty maps before they reach the service.
     */
    suspend fun post(
        path: String,
        headerParams: Map<String, Any?>?,
        query: Map<String, Any?>?,
        body: Map<String, Any?>?
    ): NetworkResult = service.post(path, headerParams.orEmpty(), query.orEmpty(), body.orEmpty())

    suspend fun put(
        path: String,
        headerParams: Map<String, Any?>?,
        query: Map<String, Any?>?,
        body: Map<String, Any?>?
    ): NetworkResult = service.put(path, headerParams.orEmpty(), query.orEmpty(), body.orEmpty())

    companion object {
        // The private constructor makes this the only way to build an instance.
        fun create(context: Context, baseUrl: String, timeout: Long): FloxNetworkRequest =
            FloxNetworkRequest(context, baseUrl, timeout)
    }
}
