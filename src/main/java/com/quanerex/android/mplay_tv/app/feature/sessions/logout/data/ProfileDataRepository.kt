/*
 * Wraps the two remote profile calls as cold flows. Each request runs once per collection, not
 * when the method is called, and a failure reaches the collector.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.data

import datasource.ProfileDataSource
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProfileDataRepository(private val remote: ProfileDataSource) {
    fun getUserProfile(): Flow<UserProfileResponse> = flow {
        emit(remote.getUserProfileRemote())
    }
    fun setApiLogout(): Flow<String> = flow {
        emit(remote.setLogoutRemote())
    }
}
