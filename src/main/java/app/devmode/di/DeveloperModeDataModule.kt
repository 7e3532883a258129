/*
 * Wires a DeveloperModeRepositoryImpl from three sources that each take the held Context: a
 * DeveloperModeCache, a DeveloperModeDataSource and DeveloperModeRowDefaults. Every provide call
 * creates new instances, so repeated calls do not share these objects.
 */
package app.devmode.di

import android.content.Context
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeDataSource
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeRowDefaults
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepository
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepositoryImpl

internal class DeveloperModeDataModule(private val context: Context) {

    fun provideLocalDataSource(): DeveloperModeRowDefaults {
        return DeveloperModeRowDefaults(context)
    }

    fun provideSettingsDataSource(): DeveloperModeDataSource {
        return DeveloperModeDataSource(context)
    }

    fun provideDeveloperModeCache(): DeveloperModeCache {
        return DeveloperModeCache(context)
    }

     /**
      * The named arguments fix the mapping: the cache fills cachedRows, DeveloperModeDataSource
      * fills firstApplicationLaunchCache, and DeveloperModeRowDefaults fills
      * developerModeRowDescription.
      */
     fun provideDeveloperModeRepository(): DeveloperModeRepository {
        return DeveloperModeRepositoryImpl(
            cachedRows = provideDeveloperModeCache(),
            firstApplicationLaunchCache = provideSettingsDataSource(),
            developerModeRowDescription = provideLocalDataSource()
        )
    }
}
