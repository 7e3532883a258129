/*
 * Closed set of optional features a Play Integrity request can enable.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

sealed class IntegrityExtra {
    object Default : IntegrityExtra()
}
