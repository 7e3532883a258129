/*
 * Asks the API for one flag and reads that flag's entry from the unwrapped response map.
 */
package com.quanerex.android.mplay_tv.app.utils.featureflag.remote

import featureflag3.FeatureFlagApi
import flagremote.FeatureFlagRemote
import network.retrofit.NetworkResponseHelper

class FeatureFlagRemoteImpl(private val api: FeatureFlagApi) : FeatureFlagRemote {
    override suspend fun getFeatureFlag(flag: String): Boolean {
        val response = api.getFeatureFlag(flag)
        val flags = NetworkResponseHelper.unwrapResponse(response)
        // A missing or null entry gives false, while a non-Boolean value makes the cast throw.
        return (flags[flag] as Boolean?) ?: false
    }
}
