package com.quanerex.android.security.attestation.playIntegrity.utils

import java.util.Locale

/**
 * Lowercasing follows the device's default locale, so output depends on it.
 */
internal fun Errors.toLowerCaseName(): String {
    return name.lowercase(Locale.getDefault())
}

internal object ErrorMessageResolver {
    fun resolve(error: Errors): String = error.toLowerCaseName()
}
