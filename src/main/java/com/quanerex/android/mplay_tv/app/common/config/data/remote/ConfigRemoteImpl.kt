/*
 * Reads config from SettingsApi: one call yields only the last-modified header value, the other
 * returns the full config body unwrapped.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote

import settings.SettingsApi
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import network.retrofit.unwrapResponse
import remote.ConfigRemote

class ConfigRemoteImpl(
    private val api: SettingsApi
) : ConfigRemote {

    /**
     * Returns null when the call succeeds without a last-modified header; an unsuccessful status
     * throws NetworkErrorException.
     */
    override suspend fun getConfigLastModified(): String? {
        val headResponse = api.getConfigLastModified()
        return if (headResponse.isSuccessful) {
            headResponse.headers()["last-modified"]
        } else {
            throw NetworkException.NetworkErrorException()
        }
    }

    override suspend fun getConfig() = api.getConfig().unwrapResponse()
}
