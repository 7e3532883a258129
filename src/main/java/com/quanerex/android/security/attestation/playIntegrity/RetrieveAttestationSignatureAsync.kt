package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationCallback
import app.attestation2.AttestationTracker
import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.commons.OnceRunner
import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import com.quanerex.android.security.attestation.playIntegrity.utils.SourceFilter
import java.util.Date

/**
 * Retrieve Attestation Signature
 * Need to handle Callback
 *
 * @param source: From where the Attestation code is called
 * @param context: Context
 * @param callback: To receive the Signature
 * @return [Callback.onSuccess] If the attestation Success the result is delivered to the callback's success handler
 * @return [Callback.onFailure] If the attestation Fails it will return a String with the Error Message in the callback with onFailure() function
 * */
context(ctx: AttestationServiceImpl) internal suspend fun retrieveAttestationSignatureAsync(
    source: String,
    context: Context,
    callback: AttestationCallback
) {
    val parsedSource = SourceFilter.filter(source)
    // One shared runner is passed to both the success path and the failure path, so they can
    // coordinate over a single delivery.
    val once = OnceRunner()
    try {
        ctx.config.initialize(context, parsedSource)
        val tracker = AttestationTracker(parsedSource, ctx.config.deviceId)
        tracker.trackStart(RunningMode.PUBLISH_RESULT)
        val startTime = Date().time
        // Any failure here or in the success wrapper falls through to the failure path below.
        val (keyId, value) = ctx.runProcessCreateAttestToken(context, parsedSource, tracker)
        tracker.trackFinish(Date().time - startTime)
        ctx.runWrapOnSuccessUI(callback, keyId, value, once, context)
    } catch (e: Exception) {
        println(e)
        val error = ErrorMessageResolver.resolve(Errors.ATTESTATION_FAILED)
        CrashReporter.recordException(TrackableException(error, e))
        // The callback gets the resolved error text rather than the exception.
        ctx.runWrapOnFailureUI(callback, error, once)
    }
}
