package com.quanerex.android.melidata.authtoken

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.melidata.MeliDataTrackeable

/**
 * Retriever for the Melidata auth token.
 */
interface AuthTokenRetriever {

    /**
     * Initializes a Melidata auth token retriever instance.
     *
     * @param trackable Object with `site` info for auth token headers.
     * @param melidataEndpoint Base URL for melidata auth token HTTP service.
     */
    fun initialize(trackable: MeliDataTrackeable, melidataEndpoint: String)

    /**
     * Fetches auth token for specified project id.
     *
     * @param projectId Project id.
     * @return HTTP response containing auth token context info.
     */
    fun fetchAuthToken(projectId: String?): Response?

    /**
     * HTTP response for an auth token request.
     */
    @Model
    class Response {
        /**
         * Auth token value.
         */
        @SerializedName("key")
        var authToken: String? = null
    }
}
