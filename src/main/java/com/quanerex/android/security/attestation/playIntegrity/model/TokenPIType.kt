/*
 * Names two kinds of Play Integrity token request, classic and standard.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

enum class TokenPIType {
    CLASSIC,
    STANDARD
}
