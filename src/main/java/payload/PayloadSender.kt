package payload

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Posts a batch of norlaVo payloads to the store's base URL.
 */
interface PayloadSender {
    @POST(".")
    suspend fun send(@Body payloadList: List<@JvmSuppressWildcards Any>)
}
