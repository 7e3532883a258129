/*
 * Turns a method name from event data into one of three enum constants, each forwarding a request
 * to the matching FloxNetworkRequest call. A caller first resolves the name with fromMethodName,
 * then calls perform on the result with the path and the header, query and body maps.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.events.core.FloxNetworkRequest
import java.util.Locale
import app.network.result.NetworkResult

enum class RequestEventDataMethod(val floxMethod: String) {
    GET("get") {
        override suspend fun perform(
            floxNetworkRequest: FloxNetworkRequest,
            path: String,
            headerParams: Map<String, Any?>,
            queryParams: Map<String, Any?>,
            bodyParams: Map<String, Any?>
        ): NetworkResult {
            // GET ignores bodyParams; the map is accepted only so every constant shares the same
            // perform signature.
            return floxNetworkRequest.get(path, headerParams, queryParams)
        }
    },

    POST("post") {
        override suspend fun perform(
            floxNetworkRequest: FloxNetworkRequest,
            path: String,
            headerParams: Map<String, Any?>,
            queryParams: Map<String, Any?>,
            bodyParams: Map<String, Any?>
        ): NetworkResult {
            return floxNetworkRequest.post(
                path,
                headerParams,
                queryParams,
                bodyParams
            )
        }
    },

    PUT("put") {
        override suspend fun perform(
            floxNetworkRequest: FloxNetworkRequest,
            path: String,
            headerParams: Map<String, Any?>,
            queryParams: Map<String, Any?>,
            bodyParams: Map<String, Any?>
        ): NetworkResult {
            return floxNetworkRequest.put(
                path,
                headerParams,
                queryParams,
                bodyParams
            )
        }
    };

    /**
     * Each constant overrides this, so adding a method means adding a constant with its own body.
     */
    internal abstract suspend fun perform(
        floxNetworkRequest: FloxNetworkRequest,
        path: String,
        headerParams: Map<String, Any?>,
        queryParams: Map<String, Any?>,
        bodyParams: Map<String, Any?>
    ): NetworkResult

    companion object {
        fun fromMethodName(method: String): RequestEventDataMethod? {
            // Input is lowercased with Locale.US, so "POST" or "Post" both give POST whatever the
            // device locale; "delete" or "" match nothing and return null.
            return values().find { it.floxMethod == method.lowercase(Locale.US) }
        }
    }
}
