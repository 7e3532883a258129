/*
 * Builds a LocalLogoutUserUseCase from the inherited token store, a config use case from the one
 * ConfigModule held per instance, and a new RefreshSessionScheduler on every call.
 */
package app.logout2

import android.content.Context
import app.config.di.ConfigModule
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.LocalLogoutUserUseCase
import com.quanerex.android.mplay_tv.app.utils.worker.RefreshSessionScheduler

class LocalLogoutModule : AuthStorageProvider() {
    private val sessionHelper = ConfigModule()

    fun createLogoutUseCase(context: Context) =
        LocalLogoutUserUseCase(
            authenticationTokenManager = getTokenStore(context),
            configUseCase = sessionHelper.provideGetConfigsUseCase(context),
            context = context,
            refreshWorkerHandler = RefreshSessionScheduler()
        )
}
