/*
 * Builds view models reflectively, passing three use cases and a coroutine dispatcher to the
 * requested class's constructor.
 */
package app.profile.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.ProfileTrackUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.RemoteLogoutUserUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.UserProfileUseCase
import kotlinx.coroutines.CoroutineDispatcher

internal class ProfileViewModelFactory(
    private val userProfileUseCase: UserProfileUseCase,
    private val remoteLogoutUserUseCase: RemoteLogoutUserUseCase,
    private val profileTrackUseCase: ProfileTrackUseCase,
    private val dispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            UserProfileUseCase::class.java,
            RemoteLogoutUserUseCase::class.java,
            ProfileTrackUseCase::class.java,
            CoroutineDispatcher::class.java,
        ).newInstance(userProfileUseCase, remoteLogoutUserUseCase, profileTrackUseCase, dispatcher)
}
