package datasources

import com.quanerex.android.remedy.models.KycData

/**
 * The landing screen that opens a KYC flow.
 */
interface LandingDataSource {
    suspend fun fetchLandingData(data: KycData): Any
}
