/*
 * Builds the requested ViewModel by reflection, calling its public constructor that takes a
 * PlayerReducer and passing this factory's reducer.
 */
package app.player.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.player.presentation.PlayerReducer

internal class ReducerViewModelFactory(private val reducer: PlayerReducer) : ViewModelProvider.Factory {

    /**
     * A class without that constructor makes getConstructor throw NoSuchMethodException.
     */
    @Suppress("UNCHECKED_CAST", "MaxLineLength")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(PlayerReducer::class.java).newInstance(reducer) as T
}
