package datasources

import com.quanerex.android.remedy.models.KycData
import okhttp3.MultipartBody

/**
 * Uploads the identity-verification files of a KYC flow.
 */
interface IvDataSource {
    suspend fun submitIdentityVerification(data: KycData?, shots: List<MultipartBody.Part>, metadata: String): Any
}
