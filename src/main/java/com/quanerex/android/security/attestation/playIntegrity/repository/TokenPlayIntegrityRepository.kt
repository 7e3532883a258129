/*
 * Turns callback-based integrity token tasks into suspend calls through suspendCoroutine.
 * preparePlayIntegrity caches a standard token provider in a mutable field, and that cached value
 * then decides whether requestIntegrityToken takes the standard path or the classic one. Each
 * request resumes from its task's success lambda, or through RequestFailureListener with a
 * PlayIntegrityException.
 */
package com.quanerex.android.security.attestation.playIntegrity.repository

import android.content.Context
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.attestation.exception.PlayIntegrityNotPrepareException
import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType
import config.PlayIntegrityConfig.PLAY_INTEGRITY_CLOUD_PROJECT
import integrity.IntegrityManagerProvider
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import tokenrequest.IntegrityNonce
import tokenrequest.IntegrityTokenRequestData
import vh.d_2
import vh.v_2
import vh.x_2
import vh.z_2

internal class TokenPlayIntegrityRepository {

    /**
     * Null until the success lambda in preparePlayIntegrity stores a provider; nothing in this
     * class clears it, so once set it is reused for the object's lifetime.
     */
    private var standardTokenProvider: d_2.c_2? = null
    private val integrityManagerProvider = IntegrityManagerProvider()

    suspend fun preparePlayIntegrity(
        context: Context
    ): Boolean =
        suspendCoroutine { continuation ->
            if (standardTokenProvider != null) {
                continuation.resume(true)
            } else {
                // Passes the configured cloud project; the lambda given to i caches the provider
                // before resuming true, and PrepareFailureListener turns failure into a
                // PlayIntegrityPrepareException.
                integrityManagerProvider.createStandard(context)
                    .a(x_2(PLAY_INTEGRITY_CLOUD_PROJECT))
                    .i { tokenProvider ->
                        standardTokenProvider = tokenProvider
                        continuation.resume(true)
                    }
                    .f(PrepareFailureListener(continuation))
            }
        }

    // Without a prepared standard provider, the classic request is used.
    @Throws(TrackableException::class)
    suspend fun requestIntegrityToken(
        request: IntegrityTokenRequestData,
        context: Context
    ): String =
        if (standardTokenProvider == null) {
            requestIntegrityTokenClassic(context, request.nonce)
        } else {
            when (request.type) {
                // Even with a provider prepared, only STANDARD requests use it; every other type
                // goes to the classic path with the same nonce.
                TokenPIType.STANDARD -> requestIntegrityTokenStandard(request.nonce)
                else -> requestIntegrityTokenClassic(context, request.nonce)
            }
        }

    /**
     * Resumes with the string from the response's a(), or with PlayIntegrityNotPrepareException if
     * the provider is null when the block runs.
     */
    private suspend fun requestIntegrityTokenStandard(request: IntegrityNonce): String = suspendCoroutine {
        standardTokenProvider?.let { standardProvider ->
            standardProvider.a(z_2(request.value)).let { sendTask ->
                sendTask.i { StandardIntegrityTokenResponse ->
                    it.resume(
                        StandardIntegrityTokenResponse.a()
                    )
                }
                sendTask.f(RequestFailureListener(it))
            }
        } ?: run {
            it.resumeWithException(PlayIntegrityNotPrepareException())
        }
    }

    private suspend fun requestIntegrityTokenClassic(context: Context, request: IntegrityNonce): String =
        suspendCoroutine { continuation ->
            val integrityManager = integrityManagerProvider.create(context.applicationContext)
            // A null nonce value makes requireNonNull throw NullPointerException ("Null nonce")
            // inside the block, so the caller gets that exception rather than a
            // PlayIntegrityException.
            val requestTask = integrityManager.a(v_2(Objects.requireNonNull(request.value, "Null nonce")))
            requestTask.i { response -> continuation.resume(response.a()) }
            requestTask.f(RequestFailureListener(continuation))
        }
}
