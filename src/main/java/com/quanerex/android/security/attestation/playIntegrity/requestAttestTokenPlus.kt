/*
 * Delegates a token request for a source to attestationPlus, with no timeout.
 */
package com.quanerex.android.security.attestation.playIntegrity

internal suspend fun requestAttestTokenPlus(source: String) = attestationPlus.requestToken(source)
