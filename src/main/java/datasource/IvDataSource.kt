package datasource

import com.quanerex.android.remedy.models.KycData
import okhttp3.MultipartBody

/**
 * A service that takes the identity-verification uploads.
 */
interface IvDataSource {
    suspend fun uploadFile(kycData: KycData, file: List<MultipartBody.Part>, flow: String): Any?
}
