/*
 * Retrofit declarations of the KYC calls. Each initiative call puts the initiative into its path
 * and the flow's query map on the URL, then returns either raw JSON or a typed response. Challenge
 * reads and writes share one path and differ only by GET and POST.
 */
package qz

import com.google.gson.JsonObject
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.CongratsResponse
import com.quanerex.android.remedy.dtos.responses.ValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The KYC middle end: landing, challenges (one value or several), remote validation of an
 * input and the congrats screen of an initiative; the flow's query parameters go with each call.
 */
interface KycService {

    /**
     * The landing arrives as an untyped JsonObject, and the caller reads it.
     */
    @GET("initiatives/{initiative}/landing")
    suspend fun getLandingResponse(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): JsonObject

    @GET("initiatives/{initiative}/challenge")
    suspend fun getChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): ChallengeResponse

    /**
     * Posts one challenge value. The multiple variant below posts a body of several values and
     * gets the same ChallengeResponse back.
     */
    @POST("initiatives/{initiative}/challenge")
    suspend fun postChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>,
        @Body body: ChallengeBody?
    ): ChallengeResponse

    @POST("initiatives/{initiative}/challenge/multiple")
    suspend fun postMultipleChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>,
        @Body body: ChallengeMultipleBody?
    ): ChallengeResponse

    /**
     * Unlike the other calls, validation is keyed by an identifier and an id rather than an
     * initiative. It sends no query map, and its body may not be null.
     */
    @POST("validations/{identifier}/{id}")
    suspend fun postValidation(
        @Path("identifier") identifier: String,
        @Path("id") id: String?,
        @Body body: ChallengeBody
    ): ValidationResponse

    @GET("initiatives/{initiative}/congrats")
    suspend fun getCongratsResponse(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): CongratsResponse
}
