package deviceadapter

import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities.ConformityContextDTO
import syverix.validation.api.ChallengeContextApi
import totp.BaseApiFactory

/**
 * The service that gives a QR challenge's context (the TOTP in-app server's ChallengeContextApi,
 * setting security.api.url). Written from its caller (SecurityDeviceRepository).
 */
class SecurityDevicesAdapter {

    fun getService(): Service = Api(BaseApiFactory.MainApiFactory().createService(ChallengeContextApi::class) as ChallengeContextApi)

    interface Service {
        suspend fun bindDevice(challengeId: String): ConformityContextDTO
    }

    private class Api(private val api: ChallengeContextApi) : Service {
        override suspend fun bindDevice(challengeId: String): ConformityContextDTO = api.getChallengeContext(challengeId)
    }
}
