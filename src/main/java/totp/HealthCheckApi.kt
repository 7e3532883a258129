package totp

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * A ping server interface.
 *
 * The API interface of this, HealthCheckApi has only one purpose: to ping the server.
 *
 * @see [parseServerTimeMillis]
 */
interface HealthCheckApi {
    /**
     * Relative to the www base URL; no-cache asks for a fresh response so the Date header reflects
     * current server time.
     */
    @GET("/")
    @Headers("Cache-Control: no-cache")
    suspend fun ping(): Response<Void>
}
