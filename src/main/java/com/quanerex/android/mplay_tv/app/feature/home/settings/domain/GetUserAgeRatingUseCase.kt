/*
 * Wraps the user's preferences with a logged-in flag. When a refresh token is stored, every value
 * from the repository's preferences flow is re-emitted with true. Otherwise one default response
 * is emitted with false.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.domain

import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.home.settings.data.SettingsDataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.ratings.UserRatingPreferences

internal class GetUserAgeRatingUseCase(
    private val repository: SettingsDataRepository,
    private val authenticationToken: TokenStorage
) {
    internal suspend fun execute(): Flow<UserRatingPreferences> {
        // The flow is cold, so the token check runs each time it is collected, not when execute is
        // called.
        return flow {
            if (authenticationToken.hasRefreshToken()) {
                repository.getUserPreferences()
                    .collect { emit(UserRatingPreferences(true, it)) }
            } else {
                // Logged-out users get empty preferences
                emit(UserRatingPreferences(false, UserPreferencesResponse()))
            }
        }
    }
}
