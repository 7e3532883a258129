/*
 * Produces an attestation signature within a configured timeout. It gets a cached or freshly
 * prepared token and, when the Plus check is ready, signs it together with the Plus result. Any
 * exception, including a timeout, is reported and yields null.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationSigner
import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import com.quanerex.android.security.attestation.playIntegrity.utils.SourceFilter
import kotlinx.coroutines.withTimeout

/**
 * Retrieve Attestation Signature
 *
 * @param source: From where the Attestation code is called
 * @param context: Context
 * @return [String?] Returns String with Attestation Signature or null if it failed
 *
 * */
context(ctx: AttestationServiceImpl) internal suspend fun retrieveAttestationSignatureWithTimeout(
    source: String,
    context: Context
): String? = try {
    val parsedSource = SourceFilter.filter(source)
    // Initialization must come first, because timeoutMillis and deviceId are read from config
    // afterwards.
    ctx.config.initialize(context, parsedSource)
    // When timeoutMillis elapses, withTimeout throws TimeoutCancellationException, an Exception
    // that the catch below turns into null.
    withTimeout(ctx.config.timeoutMillis) { context.attestSignatureWithin(parsedSource) }
} catch (e: Exception) {
    CrashReporter.recordException(TrackableException("Retrieve attestation Failed", e))
    println(e.message)
    null
}

context(ctx: AttestationServiceImpl) private suspend fun Context.attestSignatureWithin(
    parsedSource: String
): String? {
    val tracker = AttestationTracker(parsedSource, ctx.config.deviceId)
    tracker.trackStart(RunningMode.CACHE_ONLY)
    val internalResult = if (ctx.config.isPlusReady)
        // Plus verification runs only when isPlusReady; otherwise the plain token is returned
        // unsigned.
        ctx.attestationPlus.verifyIntegrity(parsedSource, scope = ctx.scope)
    else
        null
    val result =
        ctx.runGetAttestTokenCache(tracker) { ctx.runExecutePrepare(this, parsedSource, RunningMode.REFETCH, tracker, it) }
    return if (ctx.config.isPlusReady)
        // Missing parts are replaced by resolved error messages, so the signed payload always has
        // the form token:plusResult.
        AttestationSigner.sign(
            "${result ?: ErrorMessageResolver.resolve(Errors.EMPTY_ATTESTATION)}:${internalResult ?: ErrorMessageResolver.resolve(Errors.EMPTY_ATTESTATION_PLUS)}",
            packageName
        )
    else result
}
