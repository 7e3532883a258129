/*
 * Sends a GET to a URL passed per call, with the body typed as Unit.
 */
package url.fetch

import retrofit2.http.GET
import retrofit2.http.Url
import retrofit2.Response

interface UrlFetchService {
    @GET
    suspend fun fetchUrl(@Url url: String): Response<Unit>
}
