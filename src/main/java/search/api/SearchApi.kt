/*
 * Declares the Retrofit endpoints for the search screen, query suggestions and the user's search
 * history. Every call is a suspend function returning a Retrofit Response, so callers check the
 * HTTP status themselves. Kotlin default arguments fill in the site id and app version at each
 * call, before the request is built.
 */
package search.api

import app.version.AppVersionProvider as VersionProvider
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.QueryRequest
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchResponse
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchedDTO
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SuggestionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.Response
import app.config3.SiteConfig

/**
 * Keeps Kotlin from emitting wildcard generic types in the JVM signatures, so Retrofit reads exact
 * types such as List<SearchedDTO>.
 */
@JvmSuppressWildcards
interface SearchApi {

    /**
     * A leading slash resolves the path against the base URL's host root, discarding any path in
     * the base URL.
     */
    @GET("/mplay/contents/search")
    suspend fun getSearchScreen(
        @Query("q") query: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int? = 30,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version
    ): Response<SearchResponse>

    /**
     * An absolute URL here overrides the configured base URL, and the site id goes into the path.
     */
    @GET("https://suggestions.example/suggestions/mplay/{site_id}")
    suspend fun getSuggestions(
        @Path("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("q") query: String,
        @Query("include_title") includeTitle: Boolean = false,
        @Query("showFilters") showFilters: Boolean = true,
        @Query("limit") limit: Int? = 10,
        @Query("api_version") apiVersion: Int = 2
    ): Response<SuggestionsResponse>

    /**
     * The full URL is supplied at call time, and the site id is sent as a query parameter instead
     * of a path segment.
     */
    @GET
    suspend fun getSuggestionsByUrl(
        @Url url: String,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("q") query: String,
        @Query("include_title") includeTitle: Boolean = false,
        @Query("showFilters") showFilters: Boolean = true,
        @Query("limit") limit: Int? = 10,
        @Query("api_version") apiVersion: Int = 2
    ): Response<SuggestionsResponse>

    @GET("/mplay/search/history")
    suspend fun getUserHistory(
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version
    ): Response<List<SearchedDTO>>

    /**
     * The body is serialized by the configured converter; `Response<Void>` means only the status
     * is used.
     */
    @POST("/mplay/search/history")
    suspend fun setNewUserHistory(
        @Body queryBody: QueryRequest,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version
    ): Response<Void>
}
