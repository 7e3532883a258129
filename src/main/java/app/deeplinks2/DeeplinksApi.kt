/*
 * Declares a Retrofit endpoint that fetches the deeplink list as JSON for one environment,
 * platform and site.
 */
package app.deeplinks2

import com.quanerex.android.mivitra.page.deafultqueryparams.model.DeeplinksData
import retrofit2.http.GET
import retrofit2.http.Path

interface DeeplinksApi {

    @GET("deeplinks/{environment}/v1/{platformId}-{siteId}.json")
    suspend fun getDeeplinks(
        @Path("environment") environment: String,
        @Path("platformId") platformId: String,
        @Path("siteId") siteId: String,
    ): List<DeeplinksData>
}
