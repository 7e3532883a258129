/*
 * Passes the tokenCreatedResponse held in an AttestResult.TokenResponse, along with the context
 * and tracker, to runProcessAttestTokenResponse, where all of the processing happens.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import attestation2.AttestResult

internal class ProcessResponseAttestTokenAction(
    private val context: Context,
    private val attestTokenResult: AttestResult.TokenResponse,
    private val tracker: AttestationTracker
) {
    suspend fun run() {
        runProcessAttestTokenResponse(
            context,
            attestTokenResult.tokenCreatedResponse,
            tracker
        )
    }
}
