/*
 * Asks for a session when the app process comes to the foreground without a valid session.
 * Requests are debounced and skipped while a flow is pending. init registers the object as a
 * process lifecycle observer, stores the launcher and manager, and subscribes to an event topic.
 * onStart then checks shouldAskForSession before asking the manager. notifyValmeVex raises the
 * pending flag. A login success or cancel event, or a failing askForSession, lowers it again.
 */
package com.quanerex.android.authentication.sso.domain

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.authentication.SingleSignOnManager
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData
import com.quanerex.android.authentication.valmevex.domain.usecase.SingleSignOnLauncher
import com.quanerex.android.commons.logging.Log
import app.data.dispatch.DispatcherBridge
import app.data.dispatch.EventBus
import java.util.concurrent.atomic.AtomicBoolean
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import com.quanerex.android.data_dispatcher.core.ThreadMode

internal object SingleSignOnExchangeManager : DefaultLifecycleObserver, EventSubscriber {
    private var valmeVexUseCase: SingleSignOnLauncher? = null
    private var singleSignOnManager: SingleSignOnManager? = null
    /**
     * Raised only by notifyValmeVex. While it is true, shouldPrompt returns false, so onStart
     * never prompts.
     */
    private val pending = AtomicBoolean(false)
    /**
     * Holds the wall-clock millis of the last prompt from onStart. The starting value of 0 lets
     * the first check pass, because the current time minus 0 is far above 500.
     */
    private var lastCheckTime: Long = 0
    private const val minTimeBetweenChecks = 500L // 500 milliseconds
    private val eventSubscriber: EventBus = DispatcherBridge()

    fun init(context: Context, singleSignOnManager: SingleSignOnManager) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        valmeVexUseCase = SingleSignOnLauncher(context)
        SingleSignOnExchangeManager.singleSignOnManager = singleSignOnManager
        subscribeToEvents()
    }

    override fun onStart(owner: LifecycleOwner) {
        if (shouldAskForSession()) {
            // The time is stamped before the call, so a repeated onStart within 500 ms is skipped
            // even if askForSession fails.
            lastCheckTime = System.currentTimeMillis()
            askForSession()
        }
    }

    /**
     * True only when there is no valid session, nothing is pending and the debounce has elapsed.
     * For example, a prompt at t=1000 followed by an onStart at t=1300 gives 300 < 500, so the
     * second prompt is skipped.
     */
    fun shouldAskForSession(): Boolean {
        return shouldPrompt() && isDebounceElapsed()
    }

    fun shouldPrompt(): Boolean {
        return !AuthenticationInstance.isSessionValid() && !pending.get()
    }

    fun isDebounceElapsed(): Boolean {
        // lastCheckTime starts at 0 and is updated in onStart whenever a prompt is requested.
        return System.currentTimeMillis() - lastCheckTime >= minTimeBetweenChecks
    }

    private fun subscribeToEvents() {
        eventSubscriber.subscribe("auth_event_topic", this)
    }

    fun notifyValmeVex(valmeVexData: ValmeVexData) {
        pending.set(true)
        valmeVexUseCase?.launch(valmeVexData)
    }

    /**
     * Exceptions from the manager are caught and logged, and the pending flag is cleared so a
     * later onStart can prompt again. If init has not run, the manager is null and nothing
     * happens.
     */
    fun askForSession(activity: Activity? = null) {
        try {
            singleSignOnManager?.askForSession(activity)
        } catch (exception: Exception) {
            clearPending()
            Log.debug(this, "try to execute askForSession failure", exception)
        }
    }

    override fun onEvent(bundle: Bundle) {
        if (bundle.isLoginEvent()) {
            clearPending()
        }
    }

    /**
     * Only these two event_type values count. A missing key gives null, which is not treated as a
     * login event.
     */
    fun Bundle.isLoginEvent(): Boolean {
        val eventType = getString("event_type")
        return eventType == "login_success" || eventType == "login_cancelled"
    }

    fun clearPending() {
        pending.set(false)
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
