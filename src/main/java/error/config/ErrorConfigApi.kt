/*
 * Fetches the screen data for one error code, site and screen type under a fixed Android device
 * path; Retrofit fills the three path segments by name, so the parameter order does not matter.
 */
package error.config

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.DynamicScreenDataDto
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ErrorConfigApi {
    @GET("errorux/config/device/android/site/{site}/error_code/{team_code}/type/{screen_type}")
    suspend fun getErrorScreenData(
        @Path("team_code") teamCode: String,
        @Path("site") site: String,
        @Path("screen_type") screenType: String
    ): DynamicScreenDataDto
}
