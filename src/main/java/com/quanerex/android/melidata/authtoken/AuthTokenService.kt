package com.quanerex.android.melidata.authtoken

import api.ApiCall
import app.auth3.LoginRequired
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.RequestBody

/**
 * HTTP service for requesting auth token context info.
 */
interface AuthTokenService {

    /**
     * Requests a token for Melidata event tracks authentication.
     *
     * @param projectId Project ID as request content.
     *
     * @return API response.
     */
    @LoginRequired
    @Headers("Accept: application/json")
    @POST("melidata/authentication/get_token")
    @ApiCall
    fun requestAuthToken(@Body projectId: RequestBody?): AuthTokenRetriever.Response
}
