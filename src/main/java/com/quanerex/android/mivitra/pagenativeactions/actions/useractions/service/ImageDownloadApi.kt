/*
 * Retrofit GET for an image at a caller-given path under the base URL; the path is inserted
 * unescaped, query parameters are appended and the raw response is returned.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface ImageDownloadApi {

    @Headers("Content-Type: image/png")
    @GET("{path}")
    suspend fun fetchImage(
        @Path("path", encoded = true) path: String?,
        @QueryMap params: Map<String, String?>
    ): Response<ResponseBody>
}
