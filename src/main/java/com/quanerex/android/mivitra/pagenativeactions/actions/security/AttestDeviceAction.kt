/*
 * Exposes the attest_device action, which asks the attestation manager for a token and hands it
 * back to the page as a JsResult. The execute method calls fetchToken, which suspends until the
 * callback object resumes the coroutine with a token or with an AttestationException. A token
 * error and a null token both end up as an AttestationException. The execute method turns that
 * into an error result.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.security

import android.content.Context
import app.attestation2.AttestationCallback
import app.attestation2.AttestationManager
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AttestDeviceAction : ZendaRaAction {
    companion object

    override val action = "attest_device"

    override val actionScope = ActionContext.defaultContext()

    override suspend fun execute(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent,
    ): JsResult =
        try {
            val context = nativeComponent.context
            // Suspends until the manager calls back; onError makes this call throw
            // AttestationException.
            val result = fetchToken(context)
            JsResult {
                // A successful callback may still deliver null, which is treated as a failure.
                if (result == null) {
                    throw AttestationException("The 'token' value is empty or null.")
                }
                setResult(result)
            }
        } catch (exception: AttestationException) {
            JsResult.error("The Attestation Service was generated the following error:  ${exception.message}")
        }

    suspend fun fetchToken(context: Context): String? {
        // suspendCoroutine permits a single resume, so the callback should complete exactly once;
        // a second resume throws, and no resume leaves the caller suspended.
        return suspendCoroutine { continuation ->
            attestService.requestToken(context, AttestTokenCallback(continuation))
        }
    }

    val attestService: AttestationManager
        get() {
            // Looked up on every access instead of being stored.
            return AttestationManager.getInstance()
        }

    /**
     * Callback of [AttestDeviceAction.fetchToken] that resumes its [continuation]
     * with the attestation result.
     *
     * @param continuation continuation waiting for the attestation token.
     */
    private class AttestTokenCallback(
        val continuation: Continuation<String?>,
    ) : AttestationCallback {
        /**
         * Resumes with an [AttestationException] carrying the received error message.
         *
         * @param result error message, if any.
         */
        override fun onError(result: String?) {
            // A null message falls back to the text used for a null token.
            continuation.resumeWithException(
                AttestationException(result ?: "The 'token' value is empty or null."),
            )
        }

        /**
         * Resumes with the received token.
         *
         * @param result attestation token.
         */
        override fun onSuccess(result: String?) {
            continuation.resume(result)
        }
    }

    class AttestationException(message: String) : TrackableException(message)
}
