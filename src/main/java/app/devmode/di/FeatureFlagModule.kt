/*
 * Builds a FeatureFlagRepositoryImpl, returned as a SessionStore, from three parts: a
 * FeatureFlagStore made with the held Context, a FeatureFlagReader wrapping FeatureFlagChecker,
 * and SearchCache. The store and the reader are new on each call.
 */
package app.devmode.di

import android.content.Context
import app.featureflags.cache.FeatureFlagReader
import app.featureflags.cache.FeatureFlagStore
import app.featureflags.cache.SearchCache
import app.featureflags.repository.FeatureFlagRepositoryImpl
import app.featureflags.repository.SessionStore
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class FeatureFlagModule(private val context: Context) {

    fun provideFeatureFlagSource(): FeatureFlagStore {
        return FeatureFlagStore(context)
    }

    fun provideFeatureFlagConfig(): SearchCache {
        // SearchCache is referenced without a constructor call, so every call hands back the same
        // shared object.
        return SearchCache
    }

    fun provideFeatureFlagChecker(): FeatureFlagReader {
        return FeatureFlagReader(FeatureFlagChecker)
    }

     fun provideFeatureFlagRepository(): SessionStore {
        return FeatureFlagRepositoryImpl(
            cachedFeatureFlagDataSource = provideFeatureFlagSource(),
            igniteDataSource = provideFeatureFlagChecker(),
            searchCache = provideFeatureFlagConfig()
        )
    }
}
