/*
 * Singleton holder for an OuChallengeApi service. initialize builds the service once from the base
 * URL using the shared configuration. service stays null until then.
 */
package com.quanerex.android.remedy.core.networking

import android.content.Context
import app.network3.RetrofitBuilder
import app.services.OuChallengeApi

class BasicServiceClient : BaseApiClient() {
    private var apiService: OuChallengeApi? = null

    override val service: OuChallengeApi?
        get() = apiService

    fun initialize(context: Context, baseUrl: String) {
        // Once set, later calls ignore their context and URL, and this class offers no way to
        // clear the service.
        if (apiService == null) {
            val builder = RetrofitBuilder.newBuilder(baseUrl)
            apiService = builder.configureBuilder(context)
                .create(OuChallengeApi::class.java)
        }
    }

    companion object {
        @JvmStatic
        val instance: BasicServiceClient
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = BasicServiceClient()
    }
}
