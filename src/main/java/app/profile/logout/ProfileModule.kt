/*
 * Wires the profile and logout screen by hand, inheriting getTokenStore from AuthStorageProvider.
 * The chain runs from the session API through the remote source and repository to the use cases,
 * then through ProfileViewModelFactory to the view model. The repository, intent handler, user
 * profile use case and view model are cached in fields, so repeated provide calls reuse them. The
 * API, remote logout and track use cases are rebuilt on each call.
 */
package app.profile.logout

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.ProfileDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.ProfileRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.ProfileTrackUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.RemoteLogoutUserUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.UserProfileUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.presentation.ProfileViewModel
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.ui.handler.ProfileIntentHandler
import app.logout2.LocalLogoutModule
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.session.api.SessionApi
import app.tracking7.EventTracker
import java.lang.ref.WeakReference

class ProfileModule : AuthStorageProvider() {
    private fun telemetryService(): EventTracker = EventTracker.Instance


    /**
     * Public and mutable; its createLogoutUseCase supplies the local logout step, so it must be
     * replaced before provideViewModel if needed.
     */
    var state = LocalLogoutModule()

    private var viewModel: ProfileViewModel? = null

    private var dataRepository: ProfileDataRepository? = null

    private var intentHandler: ProfileIntentHandler? = null


    private var userProfileUseCase: UserProfileUseCase? = null

    private fun provideRemoteDataSource(context: Context): ProfileRemoteImpl =
        ProfileRemoteImpl(provideProfileApi(context))

    private fun provideDataRepository(context: Context): ProfileDataRepository =
        dataRepository ?: ProfileDataRepository(provideRemoteDataSource(context)).also {
            dataRepository = it
        }

    private fun provideConverter(): ServiceFactory =
        ServiceFactory()

    fun provideIntentHandler(): ProfileIntentHandler =
        intentHandler ?: ProfileIntentHandler().also {
            intentHandler = it
        }

    fun provideUserProfileUseCase(context: Context): UserProfileUseCase =
        userProfileUseCase ?: UserProfileUseCase(provideDataRepository(context), getTokenStore(context)).also {
            userProfileUseCase = it
        }

    private fun provideRemoteLogoutUseCase(context: Context): RemoteLogoutUserUseCase =
        RemoteLogoutUserUseCase(
            provideDataRepository(context),
            getTokenStore(context),
            state.createLogoutUseCase(context),
        )

    private fun provideTrackUseCase(): ProfileTrackUseCase =
        ProfileTrackUseCase(telemetryService())

    private fun provideProfileApi(context: Context): SessionApi =
        WebServiceRequest(
            responseClass = SessionApi::class.java,
            remoteWebService = provideConverter(),
            callbackRef = WeakReference(context),
            requestConfig = getTokenStore(context),
        ).executeDefault() as SessionApi

    /**
     * The use cases are built only when no view model is cached; afterwards the same instance
     * returns, even for another fragment.
     */
    fun provideViewModel(fragment: Fragment, context: Context): ProfileViewModel = viewModel ?: ViewModelProvider(
        fragment,
        ProfileViewModelFactory(provideUserProfileUseCase(context), provideRemoteLogoutUseCase(context), provideTrackUseCase()),
    ).get(ProfileViewModel::class.java)
        .also {
            viewModel = it
        }
}
