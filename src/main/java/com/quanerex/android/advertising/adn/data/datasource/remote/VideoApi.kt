package com.quanerex.android.advertising.adn.data.datasource.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Defines the contract for streaming videos from a URL via HTTP.
 */
interface VideoApi {
    @GET
    @Streaming
    suspend fun fetchVideoStream(@Url url: String): Response<ResponseBody>
}
