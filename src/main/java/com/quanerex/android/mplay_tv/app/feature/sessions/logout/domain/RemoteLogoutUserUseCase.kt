/*
 * Logs the user out on the server, then runs the local logout and emits the configuration values
 * that the local step yields.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain

import auth2.TokenStorage

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.ProfileDataRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RemoteLogoutUserUseCase(
    private val repository: ProfileDataRepository,
    private val authenticationTokenManager: TokenStorage,
    private val localLogout: LocalLogoutUserUseCase,
) {
    operator fun invoke(): Flow<ConfigResponse> = flow {
        authenticationTokenManager.setHeaderToken(true)
        // The local logout runs once for each value the API logout emits. If that flow emits
        // nothing, the tokens are never cleared, and an exception from it ends the flow before any
        // local clearing.
        repository.setApiLogout().collect {
            localLogout.setLocalLogout().collect {
                emit(it)
            }
        }
    }
}
