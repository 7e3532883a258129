package validationstate

/**
 * Which way the QR conformity validation goes: Processing, through the device's own QR
 * validation service, or Legacy, through the TOTP validation process. Written from its callers
 * (QrWebConformityViewModel).
 */
sealed class ValidationState {

    /** The code sent along with a confirmation, when the state carries one. */
    open fun getVerificationCode(): String? = null

    object Processing : ValidationState()

    object Legacy : ValidationState()
}
