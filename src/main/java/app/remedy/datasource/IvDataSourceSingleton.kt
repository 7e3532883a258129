/*
 * Forwards identity-verification submissions unchanged to a wrapped IvDataSource. A submission
 * carries optional KYC data, multipart parts and a metadata string. The wrapper is kept as one
 * shared instance that getInstance creates lazily.
 */
package app.remedy.datasource

import com.quanerex.android.remedy.models.KycData
import datasources.IvDataSource
import okhttp3.MultipartBody

class IvDataSourceSingleton(private val ivDataSource:IvDataSource) : IvDataSource {

    override suspend fun submitIdentityVerification(
        data: KycData?,
        shots: List<MultipartBody.Part>,
        metadata: String
    ): Any {
        return ivDataSource.submitIdentityVerification(data, shots, metadata)
    }

    /**
     * Resets only the shared reference, so this object keeps working and the next getInstance
     * creates a new wrapper.
     */
    fun clearInstance() {
        instance = null
    }

    companion object {
        @Volatile
        private var instance: IvDataSourceSingleton? = null

        fun getInstance(ivDataSource: IvDataSource): IvDataSourceSingleton {
            var singleton = instance
            if (singleton == null) {
                synchronized(this) {
                    singleton = instance
                    if (singleton == null) {
                        singleton = IvDataSourceSingleton(ivDataSource)
                        instance = singleton
                    }
                }
            }
            return singleton!!
        }
    }
}
