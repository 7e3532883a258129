package com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote

import datasource.ProfileDataSource
import app.session.api.SessionApi
import network.retrofit.NetworkResponseHelper

/**
 * Adapts SessionApi to ProfileDataSource. Each call makes its request only when the suspend function
 * runs.
 */
class ProfileRemoteImpl(private val api: SessionApi): ProfileDataSource {
    override suspend fun getUserProfileRemote() = NetworkResponseHelper.unwrapResponse(api.getUserProfile())
    override suspend fun setLogoutRemote() = NetworkResponseHelper.unwrapResponse(api.deleteLogout())
}
