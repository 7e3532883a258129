/*
 * Builds a FeatureFlagService with Retrofit on first request and caches it in the inherited value
 * field for reuse.
 */
package com.quanerex.android.authentication.networking

import app.featureflag.FeatureFlagService
import app.network3.RetrofitBuilder
import network.withNetworkDefaults

/**
 * Get feature flag service from Ignite.
 */
internal class IgniteServiceHolder : ServiceHolder() {

    fun getService() = createService("https://api.service.example/ignite/")

    fun createService(baseUrl: String): FeatureFlagService {
        // Only the first call builds the service; later calls return the cached one even when
        // given a different baseUrl.
        if (value == null) {
            val builder = RetrofitBuilder
                    .newBuilder(baseUrl)
                    .withNetworkDefaults()

            value = builder.create(FeatureFlagService::class.java)
        }
        return value as FeatureFlagService
    }

    companion object
}
