/*
 * Builds view models by reflection, calling a public constructor that takes a configs use case,
 * token storage and coroutine dispatcher in exactly that order.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HomeViewModelFactory(
    val configUseCase: GetConfigsUseCase,
    val configUserProfile: TokenStorage,
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor throws NoSuchMethodException if the requested class lacks this exact
        // three-parameter public constructor.
        return modelClass.getConstructor(
            GetConfigsUseCase::class.java,
            TokenStorage::class.java,
            CoroutineDispatcher::class.java
        )
            .newInstance(configUseCase, configUserProfile, dispatcher)
    }
}
