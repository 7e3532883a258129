package app.services

import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.ValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The remedy engine's middle end: the current challenge of an initiative, the answers sent to it
 * (one value or several) and the remote validation of one input.
 */
interface RemedyChallengeApi {

    @GET("challenges/{initiative}")
    suspend fun getChallenge(@Path("initiative") initiative: String?): ChallengeResponse

    @POST("challenges/{initiative}")
    suspend fun postChallenge(@Path("initiative") initiative: String?, @Body body: ChallengeBody?): ChallengeResponse

    @POST("challenges/{initiative}/multiple")
    suspend fun postMultipleChallenge(
        @Path("initiative") initiative: String?,
        @Body body: ChallengeMultipleBody?
    ): ChallengeResponse

    @POST("validations")
    suspend fun postValidation(@Body body: ChallengeBody): ValidationResponse
}
