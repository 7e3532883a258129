package helpers

import com.google.gson.Gson
import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyDecryptLocal
import com.quanerex.android.security.attestation.attestationPlus.model.Validations
import java.util.Date

/**
 * Rules for attestation plus's stored server key and validations (expiries in epoch millis).
 */
internal object PublicKeyVerifier {

    /** Largest validations, as JSON, that are kept and sent. */
    private const val MAX_VALIDATIONS_CHARS = 4096

    /** A stored key holds until it expires, and only for the fingerprint it was stored for. */
    fun isKeyValid(key: PublicKeyDecryptLocal, androidId: String): Boolean =
        key.androidId == androidId && Date().time < key.exp

    fun isValidationsValid(validations: Validations): Boolean = Date().time < validations.exp

    /** The validations when their JSON fits in [MAX_VALIDATIONS_CHARS], else null. */
    fun limitSize(validations: Validations): Validations? =
        validations.takeIf { Gson().toJson(it).length <= MAX_VALIDATIONS_CHARS }

    fun isValid(validations: Validations): Boolean =
        isValidationsValid(validations) && limitSize(validations) != null
}
