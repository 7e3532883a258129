/*
 * Retrofit endpoint that POSTs a GroupsBodyRequest to fetch a page of one carousel group.
 */
package carousel.api

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import app.config3.SiteConfig
import app.version.AppVersionProvider as AppInfo
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Response

interface CarouselApi {

    /**
     * The defaults send offset 0 and limit 30. A null limit drops that query parameter, as
     * Retrofit does for null query values. The site and version defaults are evaluated again on
     * each call.
     */
    @POST("/mplay/v2/groups/{carousel_id}")
    suspend fun getCarousel(
        @Path("carousel_id") carouselId: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int? = 30,
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppInfo.getInstance().version,
        @Body request: GroupsBodyRequest
    ): Response<CarouselResponse>
}
