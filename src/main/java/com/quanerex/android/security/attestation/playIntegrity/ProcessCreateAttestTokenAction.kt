/*
 * Creates an attestation token by starting the token request and the plus request in the caller's
 * coroutine scope. It then returns the processed token response paired with the timestamp.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import kotlinx.coroutines.CoroutineScope

internal class ProcessCreateAttestTokenAction(
    private val source: String?,
    private val tracker: AttestationTracker,
    private val context: Context
) {
    suspend fun CoroutineScope.run(): Pair<String, String> {
        val attestationTokenDeferred = runRequestAttestTokenAsync(source, tracker)
        val timestampDeferred = runRequestAttestTokenPlusAsync(source)
        // The token is awaited and processed first, so the plus request can keep running
        // meanwhile; its timestamp is awaited only afterwards.
        val attestTokenResponse = runProcessResponseAttestToken(attestationTokenDeferred.await(), context, tracker, source)
        val timestamp = timestampDeferred.await()
        return attestTokenResponse to timestamp
    }
}
