package com.quanerex.android.security.attestation.playIntegrity.utils

import java.util.Locale

/**
 * Lowercasing uses the root locale, so output does not depend on the device's locale.
 */
internal fun Errors.toLowerCaseName(): String {
    return name.lowercase(Locale.ROOT)
}

internal object ErrorMessageResolver {
    fun resolve(error: Errors): String = error.toLowerCaseName()
}
