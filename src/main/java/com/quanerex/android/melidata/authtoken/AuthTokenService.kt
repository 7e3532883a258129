package com.quanerex.android.melidata.authtoken

import api.ApiCall
import app.auth3.LoginRequired
import http.BodyParam
import http.Headers
import http.PostRequest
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
    @PostRequest("melidata/authentication/get_token")
    @ApiCall
    fun requestAuthToken(@BodyParam projectId: RequestBody?): AuthTokenRetriever.Response
}
