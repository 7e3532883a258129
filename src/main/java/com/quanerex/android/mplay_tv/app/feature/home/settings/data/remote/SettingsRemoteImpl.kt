/*
 * Implements the suspending provider by calling the user-preferences API and unwrapping the
 * response into a UserPreferencesResponse.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.data.remote

import app.preferences.UserPreferencesApi
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import network.retrofit.unwrapResponse
import suspending2.SuspendingProvider

/**
 * Can serve as the provider that SettingsDataRepository passes to its preferences flow.
 */
class SettingsRemoteImpl(
    private val api: UserPreferencesApi
): SuspendingProvider {

    override suspend fun getUserPreferences(): UserPreferencesResponse {
        return api.getUserPreferences().unwrapResponse()
    }
}
