package url.fetch

import common.Unit2
import http.GetRequest
import http.Url
import retrofit2.Response

/**
 * Fetches an absolute URL given at call time, ignoring any base path.
 */
interface UrlFetchService {
    @GetRequest
    suspend fun fetchUrl(@Url url: String): Response<Unit2>
}
