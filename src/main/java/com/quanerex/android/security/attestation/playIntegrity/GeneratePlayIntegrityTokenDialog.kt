/*
 * Shows one remediation dialog for a Play Integrity token and follows up on its result. It records
 * that the dialog was shown and waits if a delay is set. It then has remediationService handle the
 * action on the current activity with the token's nonce. The result is saved into
 * pendingDialogResult and tracked. A result of 3 starts device preparation with the general dialog
 * origin. An Exception at any step is tracked rather than rethrown.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import attestation2.PiToken
import com.quanerex.android.security.attestation.playIntegrity.model.DialogResult
import com.quanerex.android.security.attestation.playIntegrity.model.RemediationAction
import com.quanerex.android.security.attestation.trackers.PrepareOrigin
import kotlinx.coroutines.delay

internal suspend fun generatePlayIntegrityTokenDialog(
    attestationTracker: AttestationTracker,
    remediationAction: RemediationAction,
    pitoken: PiToken,
    context: Context,
) {
    try {
        attestationTracker.errorTracker.trackDialogShown(remediationAction.dialogTypeName)

        // Handle delay if specified
        remediationAction.delayMs?.let { delayTime ->
            delay(delayTime.toLong())
        }

        // Show the remediation dialog for the action
        val dialogResult = remediationService.handleActionResponse(
            runGetCurrentActivity(), remediationAction,
            pitoken.nonce.value(), storage.mainDispatcher(),
        )

        // Store the dialog result
        pendingDialogResult.set(
            DialogResult(dialogResult, remediationAction.dialogTypeCode),
        )

        attestationTracker.errorTracker.trackDialogResult(dialogResult, remediationAction.dialogTypeName)

        // Only this exact value leads to device preparation; any other result ends the call after
        // tracking.
        if (dialogResult == 3)
        {
            runHandlePrepareDeviceAfterRemediation(
                context,
                attestationTracker,
                PrepareOrigin.DIALOG_GENERAL,
            )
        }


    } catch (e: Exception) {
        attestationTracker.errorTracker.trackDialogError("Remediation dialog failed: ${e.message}")
    }
}
