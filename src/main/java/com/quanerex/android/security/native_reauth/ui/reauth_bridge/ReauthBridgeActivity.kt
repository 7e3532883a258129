/*
 * Entry point reached through a deep link: it reads the transaction id, operation id, reauth id
 * and callback from the URI query, completes the reauth in the view model and sends the user to
 * the login flow. When the transactional flow reports success, the token is added to the result
 * and the end event is tracked. The token then goes either back to the caller as an activity
 * result or into the callback link, and any other event ends as canceled. Whether the caller wants
 * a result comes from a query parameter that is read only when a remote feature flag is on.
 */
package com.quanerex.android.security.native_reauth.ui.reauth_bridge

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelLazy
import app.activity.finishWithResult
import app.activity.toResultStatus
import app.errors2.ErrorScreenHelper
import app.intent2.PackageIntent
import app.reauth.tracking.ReauthTracker
import app.reauth2.ReauthHost
import app.reauth2.ViewModelFactoryProvider
import app.reauth2.ViewModelStoreProvider
import challenge.ChallengeTracker
import app.security.ScreenLockGranularityManager
import com.quanerex.android.melidata.utils.DeepLinkUtil
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.ui.ReauthBaseActivity
import reauth2.ReauthBridgeViewModel

@SuppressLint("GoogleAppIndexingApiWarning")
class ReauthBridgeActivity : ReauthBaseActivity(), ReauthHost {
    /**
     * The factory reads operationInformation, so the view model must not be touched before
     * onCreate assigns it.
     */
    private val viewModel: ReauthBridgeViewModel by ViewModelLazy(
        ReauthBridgeViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider {
            ReauthBridgeViewModel(
                operationInformation,
                ReauthTracker(),
                ScreenLockGranularityManager.getScreenLockGranularityManager(),
                REAUTH_BRIDGE_TYPE
            )
        }
    )

    private lateinit var operationInformation: OperationInformation
    override val trackingScreen: ReauthHost get() = this
    private var rootView: ViewGroup? = null
    private var callbackUrl: String? = null
    private var callbackForResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView = findViewById(android.R.id.content)

        val transactionId = intent.data?.getQueryParameter(TRANSACTION_ID_EXTRA)
        val operationId = intent.data?.getQueryParameter(OPERATION_ID_EXTRA)
        val reauthId = intent.data?.getQueryParameter(REAUTH_ID_EXTRA)
        callbackUrl = intent.data?.getQueryParameter(CALLBACK_EXTRA)
        readCallbackForResultFlag()

        // The callback check depends on callbackForResult, so readCallbackForResultFlag must run
        // first.
        val anyNullOrEmpty = transactionId.isNullOrEmpty() || operationId.isNullOrEmpty() || isCallbackMissing()
        if (anyNullOrEmpty) {
            ErrorScreenHelper.showErrorScreen(
                rootView as ViewGroup,
                4,
                ReauthBridgeActivity::class.java.name,
                Throwable("transactionId, operationId, callback null or empty"),
                null
            )
        } else {
            // Assigned before the first viewModel access below, which triggers the lazy factory
            // that reads it.
            operationInformation = OperationInformation(operationId)
            viewModel.trackScreenLockShown()
            viewModel.completeReauth(transactionId!!, reauthId)
            // trackReauthStatus reads the view model's reauthResult, so it must run after that has
            // been set, here after completeReauth.
            viewModel.trackReauthStatus(REAUTH_STATUS_CREATED)
            startLoginFlow(transactionId)
        }
    }

    override fun onTransactionalSuccess(grantCode: String?, type: String?, token: String?) {
        // apply mutates the view model's own reauthResult, so the token stays on it for later
        // reads; resolveReauthStatus then sees RESULT_OK, so an empty token yields no_token or
        // no_id_token.
        val reauthResult = viewModel.reauthResult.apply { reauthToken = token }
        viewModel.trackResult(toResultStatus(RESULT_OK), null, REAUTH_STATUS_CREATED, resolveReauthStatus(reauthResult, RESULT_OK))
        ChallengeTracker.getInstance().setActive(false)
        // Tracking stops before the activity leaves, on both the success and the error path.
        stopTracking()
        finishWithToken(token)
    }

    override fun onOtherEvent() {
        finishWithError(REASON_TRANSACTION_NOT_SUCCESS)
    }

    fun finishWithError(reasonError: String) {
        val resultStatus = toResultStatus(RESULT_CANCELED)
        val reauthStatus = resolveReauthStatus(viewModel.reauthResult, RESULT_CANCELED)
        // The activity finishes without setResult, so a caller expecting a result receives
        // RESULT_CANCELED with no data.
        viewModel.trackResult(resultStatus, reasonError, REAUTH_STATUS_CANCELED, reauthStatus)
        stopTracking()
        finish()
    }

    // A callback is required when the token is not returned to the caller, and must be absent when it is.
    private fun isCallbackMissing(): Boolean = callbackForResult && !callbackUrl.isNullOrEmpty() || (!callbackForResult && callbackUrl.isNullOrEmpty())

    private fun finishWithToken(token: String?) {
        if (callbackForResult) {
            setResultAndFinish(token)
        } else {
            openCallback(token)
        }
    }

    private fun openCallback(token: String?) {
        val callback = buildCallbackUri(token).wrapInWebview()
        val callbackIntent = PackageIntent(this, callback)
        startActivity(callbackIntent)
        finish()
    }

    /**
     * Runs only when callbackForResult is false, where onCreate required callbackUrl to be
     * non-empty.
     */
    private fun buildCallbackUri(token: String?) =
        Uri.parse(callbackUrl)
            .buildUpon()
            // Only the app's own links and pages on the trusted domains get the token.
            .apply { if (DeepLinkUtil.isValidLink(callbackUrl)) appendQueryParameter(EXTRA_REAUTH_TOKEN, token) }
            .build()

    /**
     * Keeps app deep links as they are and opens any other URI inside the webview.
     */
    private fun Uri.wrapInWebview(): Uri = when (scheme) {
        // Links with either app scheme pass through unchanged; for any other scheme, the whole
        // URI, query-encoded, becomes the url parameter of a webview link under SCHEME_MPO.
        SCHEME_MEL, SCHEME_MPO -> this
        else -> "%s://$WEBVIEW_HOST/".format(SCHEME_MPO).toUri().buildUpon()
            .appendQueryParameter(EXTRA_WEBVIEW_URL, this.toString())
            .build()
    }

    private fun setResultAndFinish(token: String?) {
        // An empty or null token gives RESULT_CANCELED, yet the extra is still put, holding that
        // value.
        val resultCode = if (token.isNullOrEmpty()) RESULT_CANCELED else RESULT_OK
        val intent = Intent().apply { putExtra(EXTRA_REAUTH_TOKEN, token) }
        finishWithResult(resultCode, intent)
    }

    private fun readCallbackForResultFlag() {
        // With the flag off, callbackForResult stays false, so a callback link is required.
        // toBoolean on the query value is true only for "true" in any letter case; a missing value
        // gives false.
        if (FeatureFlagChecker.isFeatureEnabledSyncLegacy(this, REAUTH_OPEN_FOR_RESULT_FLAG_KEY, false)) {
            callbackForResult =
                intent.data?.getQueryParameter(CALLBACK_FOR_RESULT_EXTRA).toBoolean()
        }
    }

    private companion object {
        const val EXTRA_WEBVIEW_URL = "url"
        const val EXTRA_REAUTH_TOKEN = "reauth_token"
        const val REAUTH_BRIDGE_TYPE = "bridge"
        const val WEBVIEW_HOST = "webview"
        const val REAUTH_STATUS_CREATED = "created"
        const val REAUTH_STATUS_CANCELED = "canceled"
        private const val REASON_TRANSACTION_NOT_SUCCESS = "transactional_not_success"
        private const val REAUTH_OPEN_FOR_RESULT_FLAG_KEY = "REAUTH_OPEN_FOR_RESULT_FLAG"
        const val SCHEME_MEL = "meli"
        const val SCHEME_MPO = "mercadopago"
    }
}
