package app.experiments

import retrofit2.http.GET as GetRequest
import retrofit2.http.Header as HeaderParam
import retrofit2.http.Path as PathParam
import retrofit2.http.Query as QueryParam
import app.rest.ApiMethod
import com.quanerex.android.melidata.experiments.Assignments

interface ExperimentsApi {

    /**
     * Results are paged: offset and limit select a slice, and paging.total in the response tells
     * the caller when to stop.
     */
    @ApiMethod
    @GetRequest("experiments/assignments/{uid}")
    fun fetchAssignments(
        @PathParam("uid") uid: String?,
        @QueryParam("platform") platform: String?,
        @QueryParam("site") site: String?, @QueryParam("business") business: String?,
        @QueryParam("version") version: String?,
        @QueryParam("extended") extended: String?,
        @QueryParam("last_updated") lastUpdated: String?,
        @QueryParam("user_id") userId: String?,
        @QueryParam("offset") offset: Int,
        @QueryParam("limit") limit: Int,
        @HeaderParam("x-version-new") xVersionNew: String
    ): Assignments
}
