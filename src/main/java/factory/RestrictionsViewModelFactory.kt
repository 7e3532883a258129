/*
 * Builds the restriction page's view model by hand: create wires the preferences API into the
 * repository and use case, adds the classification mapper, and asks the fragment's
 * ViewModelProvider for a RestrictionsViewModel through an inline factory.
 */
package factory

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.preferences.UserPreferencesApi
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.home.settings.data.SettingsDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.settings.data.remote.SettingsRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.settings.domain.GetUserAgeRatingUseCase
import com.quanerex.android.mplay_tv.app.feature.home.settings.presentation.RestrictionsViewModel
import com.quanerex.android.mplay_tv.app.feature.home.settings.presentation.restrictions.mapper.RestrictionClassificationMapper
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

/**
 * Gives the content restriction page its view model: the user's age rating read from the TV
 * API's preferences (GET mplay/preferences) while a session is open.
 */
internal class RestrictionsViewModelFactory : AuthStorageProvider() {

    /**
     * WebServiceRequest receives the context as a weak reference and the inherited token store;
     * its executeDefault result is cast, so any other type throws ClassCastException.
     */
    private fun providePreferencesApi(context: Context): UserPreferencesApi =
        WebServiceRequest(
            UserPreferencesApi::class.java,
            ServiceFactory(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as UserPreferencesApi

    fun create(fragment: Fragment, context: Context): RestrictionsViewModel {
        // Both the remote API and the use case use the same token store.
        val useCase = GetUserAgeRatingUseCase(
            SettingsDataRepository(SettingsRemoteImpl(providePreferencesApi(context))),
            getTokenStore(context)
        )
        val mapper = RestrictionClassificationMapper(context)
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RestrictionsViewModel(useCase, mapper, Dispatchers.IO) as T
        }
        // ViewModelProvider reuses a model already stored for this fragment, so on later calls the
        // use case and mapper built above are discarded and the first call's are kept.
        return ViewModelProvider(fragment, factory)[RestrictionsViewModel::class.java]
    }
}
