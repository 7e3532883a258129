package app.deeplinks2

import com.quanerex.android.mivitra.page.deafultqueryparams.model.DeeplinksData
import http.GetRequest
import http.PathParam

interface DeeplinksApi {

    /**
     * The file name joins platform and site with a hyphen, e.g. platformId "android" and siteId
     * "MLA" give "android-MLA.json".
     */
    @GetRequest("deeplinks/{environment}/v1/{platformId}-{siteId}.json")
    suspend fun getDeeplinks(
        @PathParam("environment") environment: String,
        @PathParam("platformId") platformId: String,
        @PathParam("siteId") siteId: String,
    ): List<DeeplinksData>
}
