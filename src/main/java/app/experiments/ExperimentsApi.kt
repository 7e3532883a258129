/*
 * Declares a Retrofit endpoint that returns one page of experiment assignments for a uid, with
 * filters sent as query parameters and paging driven by offset and limit.
 */
package app.experiments

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import app.rest.ApiMethod
import com.quanerex.android.melidata.experiments.Assignments

interface ExperimentsApi {

    /**
     * Nullable query values are passed through as given, and the header is a plain string value.
     */
    @ApiMethod
    @GET("experiments/assignments/{uid}")
    fun fetchAssignments(
        @Path("uid") uid: String?,
        @Query("platform") platform: String?,
        @Query("site") site: String?, @Query("business") business: String?,
        @Query("version") version: String?,
        @Query("extended") extended: String?,
        @Query("last_updated") lastUpdated: String?,
        @Query("user_id") userId: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Header("x-version-new") xVersionNew: String
    ): Assignments
}
