/*
 * Loads the user's profile only when a refresh token exists. It publishes the profile's site and
 * id to shared holders and caches the profile in local storage. Without a refresh token, it resets
 * both holders to null.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain

import app.localstorage.StorageProvider as LocalStorageFacade

import app.storage.UserProfileStorage

import app.storage.result.StorageResult

import auth2.TokenStorage

import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.ProfileDataRepository

import app.config3.SiteConfig

import holder.StringHolder

class UserProfileUseCase(
    private val repository: ProfileDataRepository,
    private val authenticationToken: TokenStorage,
) {
    suspend operator fun invoke() {
        if (authenticationToken.hasRefreshToken()) {
            // Each emitted profile overwrites the holders and the stored profile, so the last
            // emission wins. Storage is skipped without error when the folder lookup does not
            // succeed.
            repository.getUserProfile().collect { it ->
                SiteConfig.cachedSiteId = it.site
                StringHolder.INSTANCE.setValue(it.id)
                val profileStorageResult = LocalStorageFacade.getFolderAsync(
                    UserProfileStorage.profileKey,
                    UserProfileStorage.appGroup
                )
                (profileStorageResult as? StorageResult.Success)?.value?.putValue(it)
            }
        } else {
            SiteConfig.cachedSiteId = null
            StringHolder.INSTANCE.setValue(null)
        }
    }
}
