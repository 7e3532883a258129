/*
 * Refreshes the stored session tokens, or logs the user out when the request fails. execute builds
 * a request from token storage and returns early if there is no refresh token. Otherwise it
 * collects the repository flow, stores whichever tokens arrive, and reschedules the refresh worker
 * from a new access token. A NetworkException runs the local logout flow instead, and
 * ConfigCollector passes its config emissions on to home navigation.
 */
package com.quanerex.android.mplay_tv.app.common.refresh.data.domain

import android.content.Context
import app.home.navigation.HomeNavigator
import app.session3.RefreshSessionsBody
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.refresh.data.RefreshSessionsDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.LocalLogoutUserUseCase
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import com.quanerex.android.mplay_tv.app.utils.worker.RefreshSessionScheduler
import kotlinx.coroutines.flow.FlowCollector
import login.request.LoginRequestFactory

internal class RefreshSessionsUseCase(
    private val refreshDataRepository: RefreshSessionsDataRepository,
    private val bodyProvider: LoginRequestFactory,
    private val authenticationManager: TokenStorage,
    private val context: Context,
    private val refreshWorkerHandler: RefreshSessionScheduler,
    private val localLogoutUseCase: LocalLogoutUserUseCase,
    private val navigateHome: HomeNavigator,
) {

    suspend fun execute() {
        val body = bodyProvider.buildAuthRequest(authenticationManager)
        // Without a refresh token there is nothing to refresh, so the header flag and the network
        // are left untouched.
        if (authenticationManager.hasRefreshToken().not()) return
        authenticationManager.setHeaderToken(true)

        // Only NetworkException is caught, so any other exception from the flow propagates to the
        // caller.
        try {
            refreshDataRepository.getApiRefreshSessions(
                body = body
            ).collect {
                // Each token is saved only when present, so a null field keeps the previously
                // stored value.
                it.getRefreshToken()?.let { refreshToken ->
                    authenticationManager.setRefreshToken(refreshToken)
                }
                it.getAccessToken()?.let { accessToken ->
                    authenticationManager.setAccessToken(accessToken)
                    // Scheduling runs after the new access token has been stored and is derived
                    // from that same token.
                    refreshWorkerHandler.scheduleFromToken(accessToken, context)
                }
            }

        } catch (error: NetworkException) {
            // A failed refresh logs the user out locally and returns to home
            localLogoutUseCase
                .setLocalLogout()
                .collect(ConfigCollector())
        }
    }

    private inner class ConfigCollector : FlowCollector<ConfigResponse> {
        override suspend fun emit(value: ConfigResponse) {
            navigateHome.openHome(value)
        }
    }
}
