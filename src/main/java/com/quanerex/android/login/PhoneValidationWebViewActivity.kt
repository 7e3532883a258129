/*
 * Web view for phone validation that can pass an SMS code detected natively to the page. The
 * activity subscribes to login_sms_retriever events from onCreate until onDestroy, and drops the
 * subscription after the first event. A bundle with a code is tracked as a success and sent to the
 * page through the phone validation action as autodetect_code_sent. A bundle without a code is
 * tracked as a failure and opens an error activity. The page URL comes from the challenge resource
 * or, failing that, the intent's url parameter.
 */
package com.quanerex.android.login

import actions.WebViewEventAction
import android.net.Uri
import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.webview.data.WebViewNativeActionType
import app.datadispatcher.DataDispatcherBridge
import app.screenlock2.EventPublisher as EventDispatcher
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import app.login.tracking2.DefaultLoginTracker
import app.login.tracking2.LoginTracker
import app.webkit4.WebkitPageConfig

class PhoneValidationWebViewActivity : AbstractChallengeWebViewActivity(), EventSubscriber {

    private val smsRetriever: EventDispatcher = DataDispatcherBridge()
    private val phoneValidationAction = WebViewEventAction(WebViewNativeActionType.PHONE_VALIDATION.type)
    private val performanceTracker: LoginTracker = DefaultLoginTracker()

    private val errorMessage = "Challenge response resource was null when try to initialize the webview on PhoneValidationWebViewActivity."

    companion object

    private fun registerSmsRetriever() {
        smsRetriever.subscribe("login_sms_retriever", this)
    }

    private fun unregisterSmsRetriever() {
        smsRetriever.unsubscribe("login_sms_retriever", this)
    }

    override fun getConfig(): WebkitPageConfig = super.getConfig().apply {
        // Adds the phone validation action to the inherited native actions; onEvent sends its
        // events through this same instance.
        solmeVio += listOf(phoneValidationAction)
    }

    override fun getPageName(): String = buildChallengeUrl() ?: intent.getUrlParameter()

    override fun buildCallbackUri(
        resource: ChallengeResponseResource,
        challenge: ChallengeResponseResource.Challenge
    ): Uri = deeplinkBuilder.buildCompleteChallengeUri(resource, challenge)!!

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerSmsRetriever()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs when no event ever arrived, so the subscription ends with the activity.
        unregisterSmsRetriever()
    }

    //endregion Lifecycle

    override fun engineClass(): Class<*> {
        return SubscriberDefaults.getEngineClass(this)
    }

    override fun threadMode(): ThreadMode {
        return SubscriberDefaults.getThreadMode(this)
    }

    override fun onEvent(smsRetrieverBundle: Bundle) {
        // Unsubscribing first means only the first event is handled.
        unregisterSmsRetriever()
        smsRetrieverBundle.getString("code")?.apply {
            performanceTracker.trackAutodetectSuccess("web_view")
            phoneValidationAction.sendEvent(
                "autodetect_code_sent",
                hashMapOf("smsSubmitCode" to this)
            )
        } ?: run {
            performanceTracker.trackAutodetectFailure()
            launchErrorActivity(
                LoginRequestException(
                    LoginExceptionCode.AUTODETECT_SMS_RETRIEVER_NOT_FOUND
                )
            )
        }
    }

    /**
     * Unlike the other challenge web views, this one launches no error when neither the intent nor
     * the saved state has a resource.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        intent.getResponseExtra()?.let {
            handleResource(it)
        } ?: savedInstanceState?.getResponseFromBundle()?.let {
            handleResource(it)
        }
    }
}
