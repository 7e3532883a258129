/*
 * Lazily creates the home view model for an activity and caches it in a field, so later calls
 * return that first instance even when given another activity.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.di.ConfigModule
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.home.home.presentation.HomeViewModel

class HomeViewModelProvider : AuthStorageProvider() {
    private var homeViewModel: HomeViewModel? = null
    private val viewModelHelper = ConfigModule()

    fun getHomeViewModel(activity: FragmentActivity): HomeViewModel {
        return homeViewModel
            ?: activity.run {
                // Dependencies are built only on a call where no view model is cached yet.
                val configUseCase = viewModelHelper.provideGetConfigsUseCase(this)
                val configUserProfile = viewModelHelper.provideComponent(this)
                // ViewModelProvider scopes the instance to this activity's store and calls the
                // factory only when that store holds none yet.
                ViewModelProvider(
                    this,
                    HomeViewModelFactory(
                        configUseCase = configUseCase,
                        configUserProfile = configUserProfile
                    )
                )[HomeViewModel::class.java]
            }
                .apply {
                    homeViewModel = this
                }
    }
}
