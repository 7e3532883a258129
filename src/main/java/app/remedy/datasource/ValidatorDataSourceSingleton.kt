/*
 * Forwards Validation requests to the wrapped ValidatorDataSource and returns its untyped result,
 * through one shared wrapper that is created lazily.
 */
package app.remedy.datasource

import com.quanerex.android.remedy.dtos.Validation
import datasources.ValidatorDataSource

class ValidatorDataSourceSingleton(private val mValidatorDataSource:ValidatorDataSource) : ValidatorDataSource {
    override suspend fun validate(data: Validation): Any {
        return mValidatorDataSource.validate(data)
    }

    fun clearInstance() {
        instance = null
    }

    companion object {
        @Volatile
        private var instance: ValidatorDataSourceSingleton? = null

        fun getInstance(validatorDataSource: ValidatorDataSource): ValidatorDataSourceSingleton {
            var singleton = instance
            if (singleton == null) {
                synchronized(this) {
                    singleton = instance
                    if (singleton == null) {
                        // Created only while holding the lock and after the second null check, so
                        // concurrent first calls produce a single wrapper.
                        singleton = ValidatorDataSourceSingleton(validatorDataSource)
                        instance = singleton
                    }
                }
            }
            // Non-null on every path: either the unlocked read found an instance, or one was
            // assigned under the lock.
            return singleton!!
        }
    }
}
