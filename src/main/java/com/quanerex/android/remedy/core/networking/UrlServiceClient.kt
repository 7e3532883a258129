/*
 * Singleton holder for a RemedyChallengeApi service. initialize builds it once from urlBase with
 * the shared configuration, and service stays null until then.
 */
package com.quanerex.android.remedy.core.networking

import android.content.Context
import app.network3.RetrofitBuilder
import app.services.RemedyChallengeApi

class UrlServiceClient : BaseApiClient() {
    private var apiService: RemedyChallengeApi? = null

    override val service: RemedyChallengeApi?
        get() = apiService

    fun initialize(context: Context, urlBase: String) {
        // Later calls keep the first URL, and this class has no reset.
        if (apiService == null) {
            apiService = RetrofitBuilder.newBuilder(urlBase).configureBuilder(context)
                .create(RemedyChallengeApi::class.java)
        }
    }

    companion object {
        @JvmStatic
        val instance: UrlServiceClient
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = UrlServiceClient()
    }
}
