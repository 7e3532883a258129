/*
 * Delegates landing-data fetches for a KycData to the wrapped LandingDataSource through one shared
 * wrapper. Nothing here resets instance, so the data source passed on the first getInstance call
 * is the one used on every later call.
 */
package app.remedy.datasource

import com.quanerex.android.remedy.models.KycData
import datasources.LandingDataSource

/**
 * The delegate is a public property here, so callers can reach it directly.
 */
class LandingDataSourceSingleton(val mLandingDataSource: LandingDataSource) : LandingDataSource {

    override suspend fun fetchLandingData(data: KycData): Any {
        return mLandingDataSource.fetchLandingData(data)
    }

    companion object {
        @Volatile
        private var instance: LandingDataSourceSingleton? = null

        fun getInstance(landingDataSource: LandingDataSource): LandingDataSourceSingleton {
            var singleton = instance
            if (singleton == null) {
                synchronized(this) {
                    singleton = instance
                    if (singleton == null) {
                        singleton = LandingDataSourceSingleton(landingDataSource)
                        instance = singleton
                    }
                }
            }
            return singleton!!
        }
    }
}
