/*
 * Declares a suspending GET that loads a list of DeeplinksData from a JSON file per environment.
 */
package app.deeplinks

import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinksData
import app.network.annotations.GetRequest
import app.network.annotations.PathParam

interface DeeplinksAPI {
    /**
     * Example: environment prod, platform A and site B request deeplinks/prod/v1/A-B.json.
     */
    @GetRequest("deeplinks/{environment}/v1/{platformId}-{siteId}.json")
    suspend fun fetchDeeplinks(
        @PathParam("environment") environment: String,
        @PathParam("platformId") platformId: String,
        @PathParam("siteId") siteId: String
    ): List<DeeplinksData>
}
