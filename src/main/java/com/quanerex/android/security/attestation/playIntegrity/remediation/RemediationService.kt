package com.quanerex.android.security.attestation.playIntegrity.remediation

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.StandardIntegrityException
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.playIntegrity.model.DialogResult
import com.quanerex.android.security.attestation.playIntegrity.model.RemediationAction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import playintegrity.attestation.PlayIntegrityManager

/**
 * Service class that encapsulates all remediation-related operations.
 *
 * This class orchestrates the remediation process by showing Play Integrity
 * remediation dialogs either for cached tokens or for remediable exceptions.
 */
internal class RemediationService {

    /**
     * Shows the dialog the action asks for with the token cached for [nonce], on the main thread;
     * the result carries the dialog's result code and the action's dialog type.
     */
    suspend fun handle(activity: Activity, action: RemediationAction, nonce: String): DialogResult =
        DialogResult(handleActionResponse(activity, action, nonce, Dispatchers.Main), action.getDialogTypeCode())

    /**
     * Shows the dialog of [dialogTypeCode] for a failed Play Integrity request, on the main thread.
     */
    suspend fun handle(activity: Activity, exception: PlayIntegrityException, dialogTypeCode: Int): DialogResult =
        DialogResult(showDialogExceptionRemediation(activity, exception, dialogTypeCode, Dispatchers.Main), dialogTypeCode)

    /**
     * Handles remediation based on the RemediationAction returned by PlayIntegrityManager.
     *
     * This method:
     * - Takes a RemediationAction that indicates what type of action is needed
     * - If shouldShowDialog is true, shows a dialog using provided activity and nonce
     * - If shouldShowDialog is false, throws RemediationActionIllegalArgumentException
     * - After the dialog attempt, deletes the cached tokens stored internally by the manager
     * - Returns an Int representing the dialog result
     *
     * @param activity The current Android Activity context
     * @param action The RemediationAction containing remediation details
     * @param nonce The request hash/nonce for dialog requests
     * @param dispatcher The coroutine dispatcher to run the operation on
     * @return Int representing the dialog result, or throws an exception
     * @throws RemediationActionIllegalArgumentException if shouldShowDialog is false
     * @throws NoCachedTokenFoundException if no cached tokens are found for the nonce
     */
    suspend fun handleActionResponse(
        activity: Activity,
        action: RemediationAction,
        nonce: String,
        dispatcher: CoroutineDispatcher
    ): Int {

        return if (action.getShouldShowDialog()) {
            withContext(dispatcher) {
                val manager = PlayIntegrityManager.getInstance()
                try {
                    val result = showNonceDialog(
                        activity = activity,
                        dialogTypeCode = action.getDialogTypeCode(),
                        nonce = nonce,
                        manager = manager
                    )
                    // Tokens for this nonce are dropped on success as well as on failure, so a
                    // remediation dialog is offered at most once per cached token; a later call
                    // with the same nonce throws NoCachedTokenFoundException.
                    manager.removeTokens(nonce)
                    result
                } catch (e: Exception) {
                    // Removal is repeated here because the success path is skipped when
                    // showNonceDialog throws, including when no token was cached or the dialog
                    // task failed.
                    manager.removeTokens(nonce)
                    throw e
                }
            }
        } else {
            // A dialog is only attempted when the action asks for one; any other action is a
            // caller error.
            throw RemediationActionIllegalArgumentException()
        }
    }

    /**
     * Handles exception remediation with direct remediation type specification.
     */
    suspend fun handleExceptionWithDirectRemediation(
        activity: Activity,
        e: Exception,
        dialogTypeCode: Int,
        dispatcher: CoroutineDispatcher
    ): Int {
        return withContext(dispatcher) {
            showExceptionDialog(
                activity = activity,
                e = e,
                dialogTypeCode = dialogTypeCode
            )
        }
    }

    /**
     * Determines if an exception is remediable, based on the first Play Integrity
     * exception found in its cause chain.
     */
    fun isRemediableException(e: Exception): Boolean {
        // The walk starts at the cause, so a top-level Play Integrity exception that itself has a
        // cause is not inspected; it is only checked directly when it has no cause.
        val cause = (e.cause ?: e)

        var candidate: Throwable? = cause
        // The first Play Integrity exception in the chain decides the answer, even when a deeper
        // one would be remediable. A chain with none of them yields false.
        while (candidate != null) {
            when (candidate) {
                // play-integrity 1.4.0 (the version served) offers a dialog only for a token's
                // verdict, none for a failed request.
                is StandardIntegrityException, is IntegrityServiceException -> return false
            }
            candidate = candidate.cause
        }
        return false
    }

    /**
     * Shows a remediation dialog using a cached token for a given request hash.
     *
     * @param activity The current Android Activity context
     * @param dialogTypeCode The type of dialog to display as indicated by the server
     * @param nonce The request hash associated with cached tokens
     */
    private suspend fun showNonceDialog(
        activity: Activity,
        dialogTypeCode: Int,
        nonce: String,
        manager: PlayIntegrityManager
    ): Int {
        val standardToken = manager.getStandardToken(nonce)
        val classicToken = manager.getClassicToken(nonce)

        // The standard token wins when both are cached, and the dialog is shown through that
        // token; a classic token is only used when no standard token exists.
        return if (standardToken != null) {
            // Show dialog
            val dialogTask = standardToken.showDialog(activity, dialogTypeCode)
            return awaitTask(dialogTask)
        } else {
            if (classicToken != null) {
                // Show dialog
                val dialogTask = classicToken.showDialog(activity, dialogTypeCode)
                return awaitTask(dialogTask)
            } else {
                throw NoCachedTokenFoundException(nonce = nonce)
            }
        }
    }

    /**
     * Extracts error code from exception and shows appropriate remediation dialog.
     */
    private suspend fun showExceptionDialog(
        activity: Activity,
        e: Exception,
        dialogTypeCode: Int
    ): Int {
        // Walk the cause chain, starting at e.cause (or e itself when it has no cause)
        var candidate: Throwable? = (e.cause ?: e)
        while (candidate != null) {
            when (candidate) {
                // play-integrity 1.4.0 has no dialog request for a failed request's exception.
                is StandardIntegrityException, is IntegrityServiceException ->
                    throw NoRemediablePlayIntegrityExceptionException(e)
            }
            candidate = candidate.cause
        }
        // None matched
        throw NoRemediablePlayIntegrityExceptionException(e)
    }


    /**
     * Shows a remediation dialog for the exception, if appropriate.
     */
    @Throws(ExceptionNotRemediableException::class, FailedToShowRemediationDialogException::class)
    suspend fun showDialogExceptionRemediation(
        activity: Activity,
        e: Exception,
        dialogTypeCode: Int,
        dispatcher: CoroutineDispatcher
    ): Int {
        // Non-remediable exceptions are rejected before switching dispatchers, so no dialog work
        // starts for them.
        return if (isRemediableException(e)) {
            try {
                handleExceptionWithDirectRemediation(
                    activity = activity,
                    e = e,
                    dialogTypeCode = dialogTypeCode,
                    dispatcher = dispatcher
                )
            } catch (ex: Exception) {
                // Every failure while showing the dialog, including a missing match or a failed
                // task, reaches the caller wrapped in this single type.
                throw FailedToShowRemediationDialogException(exception = ex)
            }
        } else {
            throw ExceptionNotRemediableException(exception = e)
        }
    }

    /**
     * Converts a Google Play Services Task to a suspend function.
     * Handles success, failure, and cancellation cases.
     *
     * @param task The Google Play Services Task to wait for
     * @return The result value of the task
     * @throws Exception if the task fails
     */
    suspend fun awaitTask(task: Task<Int>): Int {
        // The task resumes the coroutine through exactly one of these listeners. If the coroutine
        // is cancelled first, the task keeps running and its later result is not delivered.
        return suspendCancellableCoroutine { continuation ->
            task.addOnSuccessListener { result ->
                continuation.resume(result)
            }
            task.addOnFailureListener { exception ->
                continuation.resumeWithException(exception)
            }
            task.addOnCanceledListener {
                // A cancelled task cancels the waiting coroutine, so the caller sees
                // CancellationException rather than a result code.
                continuation.cancel()
            }
        }
    }
}
