/*
 * Full-screen login error view built from an ErrorConfig in the intent, which talks to the rest of
 * login only through a DataDispatcherBridge. On create it subscribes to the loading topic,
 * publishes LoginCatastrophicEvent on the error topic, styles the toolbar and renders the error. A
 * back press publishes LoginErrorDismissedEvent, and the error view's action publishes
 * LoginRestartEvent. A LoginLoadingEvent.Success arriving on the loading topic finishes the
 * activity.
 */
package com.quanerex.android.login.error

import app.dispatcher.subscriber.EventSubscriber
import app.login.binding.FrameBinding
import app.login.tracking2.LoginTrackerFactory
import app.datadispatcher.DataDispatcherBridge
import error2.ErrorViewHelper

import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.quanerex.android.login.ColorIds
import com.quanerex.android.login.event.LoginLoadingEvent
import base.BaseActivity

class ErrorActivity : BaseActivity(), EventSubscriber {

    /**
     * Null until onCreate inflates it; setupErrorView skips rendering while it is null.
     */
    private var binding: FrameBinding? = null
    private val tracker = LoginTrackerFactory()
    private var eventBus: DataDispatcherBridge = DataDispatcherBridge()
    private val errorRenderer: ErrorViewHelper = ErrorViewHelper()

    companion object {
        private val toolbarColor = ColorIds.colorSecond

        private fun forwardEvent(activity: ErrorActivity, event: LoginErrorEvent) {
            activity.postErrorEvent(event)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        postErrorEvent(LoginErrorEvent.LoginErrorDismissedEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        eventBus.subscribe(topic = "login_loading_event_topic", this)
        postErrorEvent(LoginErrorEvent.LoginCatastrophicEvent)
        setupToolbar()
        setupErrorView()
    }

    override fun onDestroy() {
        // Matches the subscribe in onCreate so the bus stops delivering events to a destroyed
        // activity.
        eventBus.unsubscribe(topic = "login_loading_event_topic", this)
        super.onDestroy()
    }

    private fun setupToolbar() {
        toolbarCompat?.run {
            setBackgroundColor(
                ContextCompat.getColor(applicationContext, toolbarColor)
            )
            setTitleTextColor(
                ContextCompat.getColor(applicationContext, toolbarColor)
            )
        }
        getSupportActionBarCompat()
    }

    private fun setupErrorView() {
        // A missing or wrongly typed "error_config" extra makes onCreate throw, so every caller
        // must put an ErrorConfig there.
        val config = (intent.getSerializableExtra("error_config") as? ErrorConfig)
            ?: throw IllegalArgumentException(
                "ErrorActivity: unable to get ErrorConfig from intent."
            )
        // Tracking happens only when the config has exception content; a null or empty
        // authentication_id selects the tracker through createTracker(false).
        config.exceptionContent?.let { string ->
            val authId = intent.getStringExtra("authentication_id")
            tracker.createTracker(authId.hasValue()).trackLoginError(string, authId)
        }
        binding?.let {
            errorRenderer.showErrorWithConfig(config, it.loginErrorView, actionListener = {
                forwardEvent(this@ErrorActivity, LoginErrorEvent.LoginRestartEvent)
            })
        }
    }

    /**
     * True only for a non-null, non-empty string, so a blank string such as " " still counts as a
     * value.
     */
    private fun String?.hasValue(): Boolean {
        return this != null && isNotEmpty()
    }

    private fun postErrorEvent(event: LoginErrorEvent) {
        val bundle = Bundle()
        bundle.putSerializable("login_error_event_key", event)
        eventBus.publish("login_error_event_topic", bundle)
    }

    /**
     * API 33 and later use the typed getSerializable overload, while older versions cast the
     * result; any other payload or a missing key yields null and leaves the screen open.
     */
    override fun onEvent(bundle: Bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(
                "login_loading_event_key",
                LoginLoadingEvent.Success::class.java
            )
        } else {
            bundle.getSerializable(
                "login_loading_event_key"
            ) as? LoginLoadingEvent.Success
        }?.let {
            finish()
        }
    }
}
