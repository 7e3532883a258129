/*
 * Turns a single suspending user-preferences fetch into a cold Flow, so the remote call runs only
 * when the flow is collected.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.data

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import suspending2.SuspendingProvider

class SettingsDataRepository(
    private val remote: SuspendingProvider
){

    fun getUserPreferences(): Flow<UserPreferencesResponse>{
        // Each new collection repeats the remote call and emits exactly one value.
        return flow{
            emit(remote.getUserPreferences())
        }
    }
}
