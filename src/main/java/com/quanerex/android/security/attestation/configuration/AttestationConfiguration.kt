/*
 * Runs as a configuration hook: it first asks the attestation service to attest under the
 * "configuration" source, then sends an APP track event only if a debugger is attached.
 */
package com.quanerex.android.security.attestation.configuration

import android.content.Context
import app.attestation2.AttestationManager
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.security.attestation.commons.DebuggerChecker

/**
 * Configurable hook that requests attestation and reports an attached debugger; the service is
 * injectable, defaulting to the shared AttestationManager.
 */
class AttestationConfiguration(
    private val attestationService: AttestationManager = AttestationManager.getInstance()
) : Configurable {

    private val debugDetector = DebuggerChecker()
    private val tracker = Melidata.getInstance()

    /**
     * The configuration manager reads this fixed priority value through Configurable.
     */
    override fun getPriority(): Int = 2

    override fun configure(context: Context) {
        // The attest call comes before the debugger check, so any debuggable event is sent after
        // attestation has been requested.
        attestationService.attest(context, "configuration")
        reportDebuggable()
    }

    fun reportDebuggable() {
        // If no debugger is attached, nothing is tracked and the method just returns.
        if (debugDetector.isDebuggerAttached()) {
            tracker.newTrackBuilder(TrackType.APP, "/auth/attestation/configuration/debuggable")
                .withData("source", "configuration")
                .send()
        }
    }
}
