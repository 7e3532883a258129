/*
 * Assembles a LoginRepositoryImpl from a LoginStore built with the held Context, a
 * DefaultLocalLoginDataSource and an AuthenticationGateway. Nothing is cached, so every provide
 * call makes new objects.
 */
package app.devmode.di

import android.content.Context
import app.login.DefaultLocalLoginDataSource
import app.login.AuthenticationGateway
import app.login.LoginStore
import login.data.LoginRepository
import login.data.LoginRepositoryImpl

internal class AnalyticsModule(private val context: Context) {

    fun provideAnalyticsTracker(): LoginStore {
        return LoginStore(context)
    }

    fun provideAnalyticsSender(): AuthenticationGateway {
        return AuthenticationGateway()
    }

    fun provideAnalyticsEventFactory(): DefaultLocalLoginDataSource {
        return DefaultLocalLoginDataSource()
    }

     /**
      * Each call yields a repository with its own three freshly built sources, so two calls get
      * distinct source instances.
      */
     fun provideAnalyticsService(): LoginRepository {
        return LoginRepositoryImpl(
            cachedLoginDataSource = provideAnalyticsTracker(),
            localDataSource = provideAnalyticsEventFactory(),
            authenticationDataSource = provideAnalyticsSender()
        )
    }
}
