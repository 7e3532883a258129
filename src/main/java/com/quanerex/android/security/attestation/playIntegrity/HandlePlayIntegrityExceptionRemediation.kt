/*
 * Shows the remediation dialog for a PlayIntegrityException and acts on its result. The
 * troubleshooting code comes from config for the tracker's source, and its dialog name labels both
 * result and error tracking. remediationService runs the dialog on the current activity with the
 * main dispatcher; a result of 3 starts device preparation with the exception origin. An Exception
 * while handling the dialog is tracked, not rethrown.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.playIntegrity.model.RemediationAction
import com.quanerex.android.security.attestation.trackers.PrepareOrigin

/**
 * Handles PlayIntegrityException remediation.
 */
internal suspend fun handlePlayIntegrityExceptionRemediation(
    attestationTracker: AttestationTracker,
    exception: PlayIntegrityException,
    context: Context,
) {
    val troubleshootingId = config.remediationCodeFor(attestationTracker.source)
    val dialogName = RemediationAction.dialogTypeNameOf(troubleshootingId)

    // Tracked before the try block, so it is recorded even when the dialog fails.
    attestationTracker.errorTracker.trackExceptionDialogShown()

    try {
        val dialogResult = remediationService.handlePlayIntegrityException(
            runGetCurrentActivity(),
            exception,
            troubleshootingId,
            storage.mainDispatcher(),
        )

        attestationTracker.errorTracker.trackExceptionDialogResult(dialogResult, dialogName)

        if (dialogResult == 3)
        {
            runHandlePrepareDeviceAfterRemediation(
                context,
                attestationTracker,
                PrepareOrigin.DIALOG_EXCEPTION,
            )
        }

    } catch (dialogException: Exception) {
        attestationTracker.errorTracker.trackExceptionDialogError(
            "Remediation dialog failed: ${dialogException.message}",
            dialogName,
        )
    }
}
