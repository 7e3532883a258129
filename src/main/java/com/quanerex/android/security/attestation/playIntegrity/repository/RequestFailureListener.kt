/*
 * Fails a suspended String continuation: onFailure resumes the waiting coroutine by throwing a
 * PlayIntegrityException that wraps the received exception.
 */
package com.quanerex.android.security.attestation.playIntegrity.repository

import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import ng.e_2

internal class RequestFailureListener(
    private val continuation: Continuation<String>,
) : e_2 {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(PlayIntegrityException(e))
    }
}
