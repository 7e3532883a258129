/*
 * Declares Retrofit suspend calls of the onboarding engine, each suspending until its response is
 * parsed: getChallenge reads an initiative's current challenge, postChallenge answers with a
 * business context, and postValidation checks one input.
 */
package app.services

import com.google.gson.JsonObject
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.ValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The unified-onboarding engine: the current challenge of an initiative, the business context
 * answered to it, and remote validation of one input.
 */
interface OuChallengeApi {

    /**
     * The initiative fills the path, but Retrofit rejects a null path value when the call is made.
     */
    @GET("onboarding/{initiative}/challenge")
    suspend fun getChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap parameters: Map<String, String>
    ): ChallengeResponse

    /**
     * This call has no initiative and uses a fixed path; a null buContext leaves bu_context out of
     * the query.
     */
    @POST("onboarding/challenge")
    suspend fun postChallenge(
        @QueryMap parameters: Map<String, String>,
        @Query("bu_context") buContext: String?
    ): ChallengeResponse

    @POST("onboarding/{initiative}/validations/{id}")
    suspend fun postValidation(
        @Path("id") id: String,
        @Path("initiative") initiative: String?,
        @Body body: ChallengeBody
    ): ValidationResponse
}
