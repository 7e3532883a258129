/*
 * Passes KYC submissions unchanged to a wrapped CongratsDataSource and returns its result, keeping
 * one shared wrapper. getInstance builds it on first use, and clearInstance resets the shared
 * reference.
 */
package app.remedy.datasource

import com.quanerex.android.remedy.models.KycData
import datasources.CongratsDataSource

class CongratsDataSourceSingleton(private val mCongratsDataSource: CongratsDataSource) : CongratsDataSource {

    override suspend fun submitKycData(data: KycData): Any {
        return mCongratsDataSource.submitKycData(data)
    }

    fun clearInstance() {
        instance = null
    }

    companion object {
        @Volatile
        private var instance: CongratsDataSourceSingleton? = null

        fun getInstance(congratsDataSource: CongratsDataSource): CongratsDataSourceSingleton {
            // The first read is unlocked, and the lock is taken only when no instance exists.
            // instance is read again inside the lock in case another thread created one meanwhile.
            var singleton = instance
            if (singleton == null) {
                synchronized(this) {
                    singleton = instance
                    if (singleton == null) {
                        singleton = CongratsDataSourceSingleton(congratsDataSource)
                        instance = singleton
                    }
                }
            }
            return singleton!!
        }
    }
}
