/*
 * Declares the Retrofit endpoints behind FloxNetworkRequest. Each one takes the whole relative
 * path plus header and query maps, and POST and PUT also send a map as the request body.
 */
package com.quanerex.android.addresses.core.framework.flox.events.core

import app.network.result.NetworkResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Keeps the Map<String, Any?> parameters from compiling to wildcard types in the signatures that
 * Retrofit reads by reflection.
 */
@JvmSuppressWildcards
internal interface FloxNetworkService {

    @GET("{uri}")
    suspend fun get(
        @Path(value = "uri", encoded = true) path: String,
        @HeaderMap headers: Map<String, Any?>?,
        @QueryMap query: Map<String, Any?>?,
    ): NetworkResult

    @POST("{uri}")
    suspend fun post(
        @Path(value = "uri", encoded = true) path: String,
        @HeaderMap headers: Map<String, Any?>?,
        @QueryMap query: Map<String, Any?>?,
        @Body body: Map<String, Any?>?,
    ): NetworkResult

    @PUT("{uri}")
    suspend fun put(
        @Path(value = "uri", encoded = true) path: String,
        @HeaderMap headers: Map<String, Any?>?,
        @QueryMap query: Map<String, Any?>?,
        @Body body: Map<String, Any?>?,
    ): NetworkResult
}
