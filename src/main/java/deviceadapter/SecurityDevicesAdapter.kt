package deviceadapter

import app.network3.RetrofitBuilder
import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities.ConformityContextDTO
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import totp.bearerToken

/**
 * The security-devices service that gives a QR challenge's context (TOTP in-app server, setting
 * security.api.url). Written from its caller (SecurityDeviceRepository).
 */
class SecurityDevicesAdapter {

    fun getService(): Service = Api(
        RetrofitBuilder.newBuilder(System.getProperty("security.api.url") ?: "https://api.marketplace.example/")
            .create(ContextApi::class.java)
    )

    interface Service {
        suspend fun bindDevice(challengeId: String): ConformityContextDTO
    }

    interface ContextApi {
        @GET("authenticators/totp_in_app/validation/challenge/{challengeId}/context")
        suspend fun context(
            @Header("Authorization") accessToken: String,
            @Path("challengeId") challengeId: String,
        ): ConformityContextDTO
    }

    private class Api(private val api: ContextApi) : Service {
        override suspend fun bindDevice(challengeId: String): ConformityContextDTO = api.context(bearerToken(), challengeId)
    }
}
