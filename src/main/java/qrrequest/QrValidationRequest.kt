package qrrequest

import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext

/**
 * A QR challenge validation: its credentials (the sign-data header and the verification code),
 * the challenge it answers and the conformity context it confirms. Written from its caller
 * (QrValidationRemoteDataSource).
 */
class QrValidationRequest(
    private val credentials: Credentials,
    private val device: Device,
    private val origin: Origin,
) {
    fun getCredentials(): Credentials = credentials

    fun getDevice(): Device = device

    fun getOrigin(): Origin = origin

    class Credentials(private val secret: String, private val token: String?) {
        fun getSecret(): String = secret

        fun getToken(): String? = token
    }

    /** Its id is the challenge's, read from the QR. */
    class Device(private val id: String) {
        fun getId(): String = id
    }

    class Origin(private val conformityContext: ConformityContext) {
        fun getConformityContext(): ConformityContext = conformityContext
    }
}
