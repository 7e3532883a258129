package datasource

import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse

/**
 * The signed-in user's profile and the remote logout.
 */
interface ProfileDataSource {
    suspend fun getUserProfileRemote(): UserProfileResponse

    suspend fun setLogoutRemote(): String
}
