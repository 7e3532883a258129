/*
 * Builds view models by reflection, calling the requested class's public constructor that takes a
 * CoroutineDispatcher and an AdnPlayerConfigsDTO, in that order. The dispatcher defaults to
 * Dispatchers.Main.
 */
package zendavio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Factory del ZendaVioViewModel
 */
internal class ZendaVioViewModelFactory(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val adnPlayerConfigs: AdnPlayerConfigsDTO
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor throws NoSuchMethodException when the class has no public constructor
        // with exactly these two parameter types.
        return modelClass.getConstructor(
            CoroutineDispatcher::class.java,
            AdnPlayerConfigsDTO::class.java
        ).newInstance(dispatcher, adnPlayerConfigs)
    }
}
