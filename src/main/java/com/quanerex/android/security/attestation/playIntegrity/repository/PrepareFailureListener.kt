/*
 * Fails a suspended Boolean continuation: onFailure resumes the waiting coroutine by throwing a
 * PlayIntegrityPrepareException that wraps the received exception.
 */
package com.quanerex.android.security.attestation.playIntegrity.repository

import com.quanerex.android.security.attestation.exception.PlayIntegrityPrepareException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import ng.e_2

internal class PrepareFailureListener(
    private val continuation: Continuation<Boolean>
) : e_2 {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(PlayIntegrityPrepareException(e))
    }
}
