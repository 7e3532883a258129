/*
 * Ends the session on the device and then streams configuration values. The returned flow is cold,
 * so nothing runs until it is collected. On collection it clears the tokens, empties the cached
 * profile folder, cancels the scheduled session refresh and refreshes configs, in that order. It
 * then re-emits each value that the config use case emits.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain

import android.content.Context

import app.localstorage.StorageProvider as LocalStorageFacade

import app.storage.UserProfileStorage

import app.storage.result.StorageResult

import auth2.TokenStorage

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
import com.quanerex.android.mplay_tv.app.utils.worker.RefreshSessionScheduler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LocalLogoutUserUseCase(
    private val authenticationTokenManager: TokenStorage,
    private val configUseCase: GetConfigsUseCase,
    private val context: Context,
    private val refreshWorkerHandler: RefreshSessionScheduler,
) {
    fun setLocalLogout(): Flow<ConfigResponse> = flow {
        authenticationTokenManager.clearTokens()
        // Drops the cached user profile when its storage folder is available
        val profileStorageResult = LocalStorageFacade.getFolderAsync(
            UserProfileStorage.profileKey,
            UserProfileStorage.appGroup
        )
        (profileStorageResult as? StorageResult.Success)?.value?.apply {
            clearAll()
        }
        refreshWorkerHandler.cancelRefresh(context)
        // refreshConfigs runs before execute is collected, so any config emitted comes after the
        // token and profile clearing above.
        configUseCase.refreshConfigs()

        configUseCase.execute().collect {
            emit(it)
        }
    }
}
