/*
 * Prepares attestation for one filtered source: config is initialized, an AttestationTracker is
 * built, and for the "configuration" source a tracked Play Integrity attestation and a submission
 * may run. After that, a link seed is fetched, the prepare step runs in PREFETCH mode, and a
 * second submission follows. Any Exception is reported to CrashReporter and not rethrown.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.commons.letIfNotNull
import com.quanerex.android.security.attestation.exception.PlayIntegrityPrepareException
import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import com.quanerex.android.security.attestation.playIntegrity.utils.SourceFilter

internal class PrepareAttestationAction(
    private val source: String?,
    private val context: Context
) {
    suspend fun run() {
        try {
            val sourceFiltered = SourceFilter.filter(source)
            // Config must be initialized before the tracker is built, because the tracker reads
            // config.deviceId.
            config.initialize(context, sourceFiltered)

            val tracker = AttestationTracker(sourceFiltered, config.deviceId)

            // This path runs only when the filtered source equals "configuration" exactly and the
            // standard Play Integrity flag is set.
            if (sourceFiltered == "configuration" && config.playIntegrityStandardEnabled) {
                try {
                    tracker.playIntegrityTracker.trackRequest(1)
                    playIntegrityService.runPlayIntegrityAttestation(context)
                    tracker.playIntegrityTracker.trackFinish()
                } catch (e: PlayIntegrityPrepareException) {
                    tracker.playIntegrityTracker.trackError(e.message)
                }
                Pair(config.deviceId, config.fingerprint).letIfNotNull(
                    PrepareAttestationSourceLambda(sourceFiltered)::invoke
                )
            }

            // The seed is fetched first so that executePrepare receives it as the challenge.
            val attestChallenge = repository.fetchLinkSeed()
            executePrepare(
                context,
                sourceFiltered,
                RunningMode.PREFETCH,
                tracker,
                attestChallenge
            )
            Pair(config.deviceId, config.fingerprint).letIfNotNull(
                PrepareAttestationSourceLambdaAlt(sourceFiltered)::invoke
            )
        } catch (e: Exception) {
            // The failure is wrapped with the resolved ATTESTATION_FAILED message, with the
            // original exception as its cause.
            CrashReporter.recordException(
                TrackableException(ErrorMessageResolver.resolve(Errors.ATTESTATION_FAILED), e)
            )
        }
    }
}
