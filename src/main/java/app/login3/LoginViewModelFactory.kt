/*
 * Builds view models by reflection, passing the two login use cases and a dispatcher that defaults
 * to Dispatchers.Default.
 */
package app.login3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginIntentUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginTrackUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Creates [LoginViewModel] with [LoginIntentUseCase], [LoginTrackUseCase] and a dispatcher.
 */
internal class LoginViewModelFactory(
    private val domain: LoginIntentUseCase,
    private val loginTrackUseCase: LoginTrackUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class needs a public constructor with exactly these three parameter types
        // in this order; otherwise getConstructor throws NoSuchMethodException.
        val constructor =
            modelClass.getConstructor(
                LoginIntentUseCase::class.java,
                LoginTrackUseCase::class.java,
                CoroutineDispatcher::class.java,
            )
        // Any requested class with that constructor works, and the cast to T is unchecked.
        return constructor.newInstance(domain, loginTrackUseCase, dispatcher) as T
    }
}
