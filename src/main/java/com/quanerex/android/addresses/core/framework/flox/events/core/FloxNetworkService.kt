package com.quanerex.android.addresses.core.framework.flox.events.core

import app.network.result.NetworkResult
import oJ.a_2
import oJ.f_2
import oJ.j_2
import oJ.o_2
import oJ.p_2
import oJ.s_2
import oJ.u_2

internal interface FloxNetworkService {

    /**
     * The path is inserted already encoded, so slashes and query text from the filled template
     * reach the URL unchanged.
     */
    @f_2("{uri}")
    suspend fun get(
        @s_2(value = "uri", encoded = true) path: String,
        @j_2 headers: Map<String, Any?>?,
        @u_2 query: Map<String, Any?>?,
    ): NetworkResult

    @o_2("{uri}")
    suspend fun post(
        @s_2(value = "uri", encoded = true) path: String,
        @j_2 headers: Map<String, Any?>?,
        @u_2 query: Map<String, Any?>?,
        @a_2 body: Map<String, Any?>?,
    ): NetworkResult

    @p_2("{uri}")
    suspend fun put(
        @s_2(value = "uri", encoded = true) path: String,
        @j_2 headers: Map<String, Any?>?,
        @u_2 query: Map<String, Any?>?,
        @a_2 body: Map<String, Any?>?,
    ): NetworkResult
}
