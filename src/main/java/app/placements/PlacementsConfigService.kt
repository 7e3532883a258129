package app.placements

import app.auth3.LoginRequired
import app.logconfig.LogConfigDto as LogConfig
import retrofit2.http.GET

/**
 * Service that fetches the placements log configuration.
 */
interface PlacementsConfigService {

    /**
     * promptLogin is false, so this background fetch does not show a login screen to the user.
     */
    @LoginRequired(promptLogin = false)
    @GET("placements/config/log")
    suspend fun fetchLogConfig(): LogConfig
}
