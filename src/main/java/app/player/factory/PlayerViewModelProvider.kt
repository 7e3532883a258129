/*
 * Returns a PlayerViewModel scoped to a context that is a ViewModelStoreOwner, built through
 * ReducerViewModelFactory with a new PlayerReducer, and caches it in this provider instance.
 */
package app.player.factory

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.quanerex.android.mplay_tv.app.player.presentation.PlayerReducer
import com.quanerex.android.mplay_tv.app.player.presentation.PlayerViewModel

class PlayerViewModelProvider {

    private var viewModel: PlayerViewModel? = null

    internal fun getViewModel(context: Context): PlayerViewModel? {
        // Any other context gets null, even when a view model is already cached.
        if (context is ViewModelStoreOwner) {
            // Once cached, the stored instance is returned whatever owner is passed later.
            return viewModel ?: run {
                val reducer = createReducer()
                val localViewModel = ViewModelProvider(
                    owner = context,
                    factory = ReducerViewModelFactory(reducer)
                ).get(PlayerViewModel::class.java)
                viewModel = localViewModel
                localViewModel
            }
        }
        return null
    }


    internal fun createReducer(): PlayerReducer = PlayerReducer()
}
