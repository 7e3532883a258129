package suspending2

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse

/**
 * The settings' remote source: one suspend call that fetches the user's preferences. (Built copy
 * of SuspendingProvider.java, whose Continuation parameter the Kotlin implementation's suspend
 * function can't override.)
 */
interface SuspendingProvider {
    suspend fun getUserPreferences(): UserPreferencesResponse
}
