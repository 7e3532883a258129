package devicerequest

/** A security-devices request: its data is the challenge id. Written from its caller (SecurityDeviceRepository). */
class SecurityDeviceRequest(private val challengeId: String) {

    fun data(): Data = Data(challengeId)

    class Data(private val value: String) {
        fun value(): String = value
    }
}
