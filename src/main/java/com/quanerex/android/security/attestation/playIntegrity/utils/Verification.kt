package com.quanerex.android.security.attestation.playIntegrity.utils

import com.google.android.play.core.integrity.model.StandardIntegrityVerdictOptOut

/**
 * Verdicts a standard token request can ask for: STRONG is the app access risk verdict, which the
 * request opts out of unless it is among the request's features.
 */
object Verification {
    object Level {
        const val STRONG = StandardIntegrityVerdictOptOut.APP_ACCESS_RISK
    }
}
