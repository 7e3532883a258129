/*
 * Declares a fixed set of attestation-plus error codes as plain enum constants that carry no
 * message or data.
 */
package com.quanerex.android.security.attestation.attestationPlus.utils

internal enum class Errors {
    KEY_NOT_FOUND_PLUS,
    ENCRYPT_ERROR_PLUS,
    TIMEOUT_ATTEST_TOKEN_PLUS,
    ERROR_ATTEST_TOKEN_PLUS,
    DISABLED_ATTEST_PLUS,
    DEVICE_ID_NOT_FOUND_ATTEST_PLUS,
    ANDROID_ID_NOT_FOUND_ATTEST_PLUS,
    SIZE_ATTEST_TOKEN_PLUS,
    VALIDATIONS_CACHE_NOT_FOUND_PLUS
}
