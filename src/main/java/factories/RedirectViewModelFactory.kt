/*
 * Lets a ViewModelProvider create ShieldViewModel or RedirectViewModel, both built on the
 * repository passed to this factory.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import com.quanerex.android.user_blocker.viewmodels.RedirectViewModel
import com.quanerex.android.user_blocker.viewmodels.ShieldViewModel

/**
 * Builds the user blocker's view models on one repository.
 */
class RedirectViewModelFactory(private val repository: ZalroLioRepository) : ViewModelProvider.Factory {

    /**
     * The casts hold because each branch builds exactly the requested class; any other class, a
     * subclass included, throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        ShieldViewModel::class.java -> ShieldViewModel(repository) as T
        RedirectViewModel::class.java -> RedirectViewModel(repository) as T
        else -> throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
