package helpers

import com.quanerex.android.security.attestation.attestationPlus.utils.Errors

/**
 * The text attestation plus hands back in place of a token: the error's name in lowercase.
 */
internal object ErrorMessages {
    fun messageFor(error: Errors): String = error.name.lowercase()
}
