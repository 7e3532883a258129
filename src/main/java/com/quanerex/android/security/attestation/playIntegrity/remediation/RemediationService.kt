package com.quanerex.android.security.attestation.playIntegrity.remediation

import D7.a_2
import D7.c_2
import D7.f_2
import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.StandardIntegrityException
import com.quanerex.android.security.attestation.playIntegrity.model.RemediationAction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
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

        return if (action.shouldShowDialog) {
            withContext(dispatcher) {
                val manager = PlayIntegrityManager.getCachedInstance()
                try {
                    val result = showNonceDialog(
                        activity = activity,
                        dialogTypeCode = action.dialogTypeCode,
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
                is StandardIntegrityException -> return candidate.d()
                is IntegrityServiceException -> return candidate.d()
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

        // The standard token wins when both are cached, and it is shown through the standard
        // manager; a classic token is only used when no standard token exists.
        return if (standardToken != null) {
            val integrityManager = c_2.b(activity.applicationContext)

            val dialogRequest = f_2.b_2.b()
                .c(f_2.b_2.b_3.b_4(standardToken))
                .d(dialogTypeCode)
                .b(activity)
                .a()

            // Show dialog
            val dialogTask = integrityManager.a(dialogRequest)
            return awaitTask(dialogTask)
        } else {
            if (classicToken != null) {
                val integrityManager = c_2.a(activity.applicationContext)

                val dialogRequest = a_2.b()
                    .c(a_2.b_2.b_3(classicToken))
                    .d(dialogTypeCode)
                    .b(activity)
                    .a()

                // Show dialog
                val dialogTask = integrityManager.a(dialogRequest)
                return awaitTask(dialogTask)
            } else {
                throw NoCachedTokenFoundException(requestNonce = nonce)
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
                is StandardIntegrityException -> {
                    // Standard exceptions need the standard manager and classic service exceptions
                    // the classic one; each request is built from the exception that matched.
                    val dialogManager = c_2.b(activity.applicationContext)
                    val request = f_2.b_2.b()
                        .b(activity)
                        .d(dialogTypeCode)
                        .c(f_2.b_2.b_3.a_2(candidate))
                        .a()
                    return awaitTask(dialogManager.a(request))
                }
                is IntegrityServiceException -> {
                    val dialogManager = c_2.a(activity.applicationContext)
                    val request = a_2.b()
                        .b(activity)
                        .d(dialogTypeCode)
                        .c(a_2.b_2.a_3(candidate))
                        .a()
                    return awaitTask(dialogManager.a(request))
                }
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
                throw FailedToShowRemediationDialogException(cause = ex)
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
