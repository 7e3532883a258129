/*
 * Builds by hand the objects behind config loading. The database, its DAO and a cache repository,
 * a remote source over a settings service, a mapper and a user profile use case all feed a
 * ConfigRepository. GetConfigsUseCase then combines that repository with session, site id and
 * viewport providers. Each provide call creates fresh instances, except the metrics tracker and
 * viewport config, which are kept in fields after first use. Token storage comes from the
 * AuthStorageProvider base class through getTokenStore.
 */
package app.config.di

import android.content.Context
import app.activities.sessions.ActivitiesSessionsModule
import app.config.data.ConfigDatabaseProvider
import app.config.store.ConfigRepositoryImpl
import app.monitoring6.MetricsTracker
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.profile.logout.ProfileModule
import app.siteid.SiteIdProvider
import auth2.AuthStorageProvider
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.config.data.ConfigRepository
import com.quanerex.android.mplay_tv.app.common.config.data.cache.database.ConfigDatabase
import com.quanerex.android.mplay_tv.app.common.config.data.model.mapper.ConfigMapper
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.UserProfileUseCase
import device.info.ViewportConfig
import java.lang.ref.WeakReference
import analytics.AnalyticsProvider
import settings.SettingsApi

/**
 * Extending AuthStorageProvider gives access to getTokenStore, used both for provideComponent and
 * as the settings request's config.
 */
internal class ConfigModule : AuthStorageProvider() {

    /**
     * Stays null until getConfigComponent first runs, then holds the shared viewport instance.
     */
    private var configComponent: ViewportConfig? = null
    /**
     * Stays null until getTelemetry first runs, then reuses the same tracker for later
     * repositories.
     */
    private var telemetry: MetricsTracker? = null

    fun provideComponent(context: Context): TokenStorage = getTokenStore(context)

    /**
     * Builds the database, its DAO and the cache repository anew on every call.
     */
    fun provideConfigCache(context: Context) = ConfigRepositoryImpl(provideConfigDao(provideDatabase(context)))

    fun provideConfigDao(dataBase: ConfigDatabase) = dataBase.configDao()

    fun provideDatabase(context: Context): ConfigDatabase {
        return ConfigDatabaseProvider().provideDatabase(
            context,
        )
    }

    fun provideConfigMapper() = ConfigMapper()

    fun provideConfigRemote(context: Context) = ConfigRemoteImpl(provideConfigService(context))

    fun provideConfigService(context: Context): SettingsApi {
        // The context is wrapped in a WeakReference, so the request does not keep it reachable on
        // its own.
        val webServiceRequest =
            WebServiceRequest(
                responseClass = SettingsApi::class.java,
                remoteWebService = provideConverterFactory(),
                callbackRef = WeakReference(context),
                requestConfig = getTokenStore(context),
            )
        // The cast throws if executeDefault returns anything that is not a SettingsApi.
        return webServiceRequest.executeDefault() as SettingsApi
    }

    /**
     * Every call builds a new remote source, cache, mapper and profile use case, but passes the
     * cached metrics tracker.
     */
    fun provideConfigRepository(context: Context): ConfigRepository {
        return ConfigRepository(
            remoteDataSource = provideConfigRemote(context),
            cacheDataSource = provideConfigCache(context),
            mapper = provideConfigMapper(),
            useCaseUserProfile = provideUserProfileUseCase(context),
            telemetryService = getTelemetry(),
        )
    }

    fun provideConverterFactory() = ServiceFactory()

    /**
     * Builds the full chain per call; sessions and site id come from their own modules, created
     * fresh here.
     */
    fun provideGetConfigsUseCase(context: Context) =
        GetConfigsUseCase(
            configRepository = provideConfigRepository(context),
            sessionsUseCase = ActivitiesSessionsModule().createUseCase(context),
            siteUseCase = SiteIdProvider(context).createController(),
            viewPortSettingsProvider = getConfigComponent(),
        )

    /**
     * Reads the tracker from AnalyticsProvider on first use and returns the stored one afterwards.
     */
    private fun getTelemetry(): MetricsTracker {
        if (telemetry == null) {
            telemetry = AnalyticsProvider.getMetricsTracker()
        }
        return telemetry!!
    }

    fun provideUserProfileUseCase(context: Context): UserProfileUseCase = ProfileModule().provideUserProfileUseCase(context)

    /**
     * Same lazy caching as getTelemetry, applied to ViewportConfig.INSTANCE.
     */
    private fun getConfigComponent(): ViewportConfig {
        if (configComponent == null) {
            configComponent = ViewportConfig.INSTANCE
        }
        return configComponent!!
    }
}
