/*
 * Retrofit declaration of the upload. The initiative and flow fill the path, the file parts form
 * the multipart body and the query map is added to the URL. The reply comes back as raw JSON.
 */
package qz

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Identity-verification uploads of a KYC initiative, as one multipart request.
 */
interface IvService {

    @Multipart
    @POST("initiatives/{initiative}/iv/{flow}")
    suspend fun uploadFile(
        @Path("initiative") initiative: String?,
        @Part file: List<MultipartBody.Part>,
        @Path("flow") flow: String,
        @QueryMap queries: Map<String, String>
    ): JsonObject
}
