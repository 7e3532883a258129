package com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote

import app.auth4.TokenSource
import app.session.api.SessionApi
import network.retrofit.NetworkResponseHelper

/**
 * Adapts SessionApi to TokenSource. Each call makes its request only when the suspend function
 * runs.
 */
class ProfileRemoteImpl(private val api: SessionApi): TokenSource {
    override suspend fun getUserProfileRemote() = NetworkResponseHelper.unwrapResponse(api.getUserProfile())
    override suspend fun setLogoutRemote() = NetworkResponseHelper.unwrapResponse(api.deleteLogout())
}
