/*
 * Supplies a factory whose create ignores the requested class and returns whatever the wrapped
 * function yields each time it is called.
 */
package app.reauth2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.Function0

class ViewModelFactoryProvider(private val provider: Function0<*>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory(provider)
    }

    /** Returns the view model supplied by [provider], whatever class is requested. */
    class ViewModelFactory(private val provider: Function0<*>) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // At runtime the cast is checked only against ViewModel, so a different ViewModel
            // subclass fails later, where the caller uses it.
            return provider.invoke() as T
        }
    }
}
