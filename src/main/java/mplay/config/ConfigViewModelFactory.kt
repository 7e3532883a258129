/*
 * Creates ViewModels by reflection, handing each one the same use case and dispatcher, which
 * defaults to Dispatchers.IO.
 */
package mplay.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ConfigViewModelFactory(
    private val configUseCase: GetConfigsUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires a public constructor taking exactly (GetConfigsUseCase, CoroutineDispatcher);
        // otherwise getConstructor throws NoSuchMethodException.
        return modelClass
            .getConstructor(
                GetConfigsUseCase::class.java,
                CoroutineDispatcher::class.java
            )
            .newInstance(
                configUseCase,
                dispatcher
            )
    }
}
