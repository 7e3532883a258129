package datasources

import com.quanerex.android.remedy.models.KycData

/**
 * The congrats screen that ends a KYC flow.
 */
interface CongratsDataSource {
    suspend fun submitKycData(data: KycData): Any
}
