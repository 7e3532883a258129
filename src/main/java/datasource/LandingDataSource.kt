package datasource

import com.quanerex.android.remedy.models.KycData

/**
 * A service that answers the landing screen of a KYC flow.
 */
interface LandingDataSource {
    suspend fun getLandingResponse(kycData: KycData): Any?
}
