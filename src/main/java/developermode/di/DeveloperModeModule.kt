/*
 * Builds the developer mode objects by hand, with no caching: every provider constructs a new
 * instance on each call and pulls its dependencies from the other providers. The repository gets a
 * cache, the result of provideSettingsDataSource and the result of provideDeveloperModeDataSource,
 * in that constructor order. The controller that is returned as an Initializer wraps a repository
 * built this way. Flag storage, the row checker and the proxy repository each get their own new
 * DeveloperModeCache object, so no instance is shared between providers.
 */
package developermode.di

import android.content.Context
import developer.mode.features.DeveloperModeController
import developer.mode.features.DeveloperModeRows
import developer.mode.features.DeveloperModeFeature
import developer.mode.features.Initializer
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeRowDefaults
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeDataSource
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepository
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepositoryImpl
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRowChecker
import devmode2.DeveloperModeProxyRepository
import devmode2.ProxySettings
import devmode.urlproxy.UrlProxyRulesStorage
import devmode.flags.FlagStorage
import devmode.flags.FlagStorageImpl

/**
 * Provides the developer mode dependencies.
 */
internal object DeveloperModeModule {
    
    fun provideDeveloperModeCache(context: Context) = DeveloperModeCache(context)
    
    fun provideDeveloperModeUseCase(context: Context): Initializer =
        DeveloperModeController(provideDeveloperModeRepository(context))
    
    /**
     * The settings provider builds a DeveloperModeDataSource and the data source provider builds a
     * DeveloperModeRowDefaults. Keep that pairing in this argument order when changing either one.
     */
    fun provideDeveloperModeRepository(context: Context): DeveloperModeRepository =
        DeveloperModeRepositoryImpl(
            provideDeveloperModeCache(context),
            provideSettingsDataSource(context),
            provideDeveloperModeDataSource(context))
    
    fun provideDeveloperModeDataSource(context: Context) =
        DeveloperModeRowDefaults(context)
    
    fun provideCacheRepository(context: Context) =
        DeveloperModeRowChecker(provideDeveloperModeCache(context))
    
    fun provideSettingsDataSource(context: Context) =
        DeveloperModeDataSource(context)


    fun provideFlagStorage(context: Context): FlagStorage =
        FlagStorageImpl(provideDeveloperModeCache(context))
        
    /**
     * The second argument is the UrlProxyRulesStorage built by provideEventTracker, created anew
     * here.
     */
    fun provideFeatureRepository(context: Context): ProxySettings =
        DeveloperModeProxyRepository(provideDeveloperModeCache(context), provideEventTracker(context))
    
    fun provideEventTracker(context: Context) =
        UrlProxyRulesStorage(context)
    
    fun provideInitializers(): Set<DeveloperModeFeature> = DeveloperModeRows.getFeatureKeys()
}
