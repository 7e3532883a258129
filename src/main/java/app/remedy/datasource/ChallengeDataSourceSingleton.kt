/*
 * Forwards challenge send and fetch calls unchanged to a wrapped ChallengeDataSource, kept as one
 * shared instance. getInstance creates that instance lazily with double-checked locking.
 * clearInstance nulls it, so the next getInstance wraps the argument of that call.
 */
package app.remedy.datasource

import com.quanerex.android.remedy.dtos.ChallengeData
import datasources.ChallengeDataSource

class ChallengeDataSourceSingleton(private val mChallengeDataSource: ChallengeDataSource) : ChallengeDataSource {

    override suspend fun sendChallengeData(data: ChallengeData): Any {
        return mChallengeDataSource.sendChallengeData(data)
    }

    override suspend fun fetchChallengeData(data: ChallengeData): Any {
        return mChallengeDataSource.fetchChallengeData(data)
    }

    fun clearInstance() {
        instance = null
    }

    companion object {
        /**
         * Volatile, so a write made inside the lock is seen by threads that read it outside the
         * lock.
         */
        @Volatile
        private var instance: ChallengeDataSourceSingleton? = null

        /**
         * Once an instance exists, the argument is ignored and the existing wrapper is returned.
         */
        fun getInstance(challengeDataSource: ChallengeDataSource): ChallengeDataSourceSingleton {
            var singleton = instance
            if (singleton == null) {
                synchronized(this) {
                    singleton = instance
                    if (singleton == null) {
                        singleton = ChallengeDataSourceSingleton(challengeDataSource)
                        instance = singleton
                    }
                }
            }
            return singleton!!
        }
    }
}
