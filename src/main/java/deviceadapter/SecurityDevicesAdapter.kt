package deviceadapter

import app.network3.RetrofitBuilder
import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities.ConformityContextDTO
import syverix.validation.api.ChallengeContextApi

/**
 * The service that gives a QR challenge's context (the TOTP in-app server's ChallengeContextApi,
 * setting security.api.url). Written from its caller (SecurityDeviceRepository).
 */
class SecurityDevicesAdapter {

    fun getService(): Service = Api(
        RetrofitBuilder.newBuilder(System.getProperty("security.api.url") ?: "https://api.marketplace.example/")
            .create(ChallengeContextApi::class.java)
    )

    interface Service {
        suspend fun bindDevice(challengeId: String): ConformityContextDTO
    }

    private class Api(private val api: ChallengeContextApi) : Service {
        override suspend fun bindDevice(challengeId: String): ConformityContextDTO = api.getChallengeContext(challengeId)
    }
}
