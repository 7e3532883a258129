package datasource

import com.quanerex.android.remedy.models.KycData

/**
 * A service that answers the congrats screen of a KYC flow.
 */
interface CongratsDataSource {
    suspend fun getCongratsResponse(kycData: KycData): Any?
}
