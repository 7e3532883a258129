package com.quanerex.android.advertising.adn.data.datasource.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Defines the contract for file download from remote URLs via HTTP.
 */
interface FileDownloadApi {
    /**
     * Each method takes a full URL, ignoring the base URL, and discards the body.
     */
    @GET
    suspend fun downloadFile(@Url url: String): Response<Unit>

    @GET
    suspend fun downloadResource(@Url url: String): Response<Unit>

    @GET
    suspend fun downloadAsset(@Url url: String): Response<Unit>
}
