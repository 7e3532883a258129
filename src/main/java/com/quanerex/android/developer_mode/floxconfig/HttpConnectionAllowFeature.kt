/*
 * Switches the Flox request scope whenever a "Developer Mode" or "Flox Http Connection" event
 * arrives, then announces the change. On each event the HTTP flag is read first, then a coroutine
 * is launched on the main scope. Inside it the scope is saved on the IO scope's context, and the
 * result event is dispatched only after that save returns.
 */
package com.quanerex.android.developer_mode.floxconfig

import android.content.Context
import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.flox.engine.performers.request.scope.FloxRequestScope
import com.quanerex.android.flox.engine.performers.request.scope.RequestScopeRepository
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import app.source.Readiness
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HttpConnectionAllowFeature(
    private val context: Context,
    private val requestScopeRepository: RequestScopeRepository,
    private val coroutineScope: CoroutineScope,
    private val mainCoroutineScope: CoroutineScope,
    private val floxHttpRepository: Readiness
) : EventSubscriber {

    /**
     * Subscribing in init means every instance starts receiving both events as soon as it is
     * built. onEvent ignores the bundle, so both event names are handled the same way.
     */
    init {
        EventDispatcher.subscribe("Developer Mode", this)
        EventDispatcher.subscribe("Flox Http Connection", this)
    }

    /**
     * Listeners of EVENT_RESULT_EVENT find the text under EVENT_RESULT_KEY.
     */
    private fun sendEventResult(message: String) {
        val bundle = Bundle().apply {
            putString(EVENT_RESULT_KEY, message)
        }
        EventDispatcher.dispatch(EVENT_RESULT_EVENT, bundle)
    }

    private suspend fun updateFloxScope(scope: FloxRequestScope.SCOPE) {
        // withContext runs the save on the IO scope's dispatcher and suspends until it finishes,
        // so the message below describes a save that has already completed.
        withContext(coroutineScope.coroutineContext) {
            requestScopeRepository.saveScope(scope)
        }
        sendEventResult("Flox Scope updated to ${scope.name}")
    }

    // Flox requests go to the local scope while HTTP connections are allowed, else to production.
    override fun onEvent(bundle: Bundle) {
        // The flag is read once, before launching. For example, isReady true saves LOCAL and sends
        // "Flox Scope updated to LOCAL".
        val isHttpEnabled = floxHttpRepository.isReady
        mainCoroutineScope.launch {
            if (isHttpEnabled) {
                updateFloxScope(FloxRequestScope.SCOPE.LOCAL)
            } else {
                updateFloxScope(FloxRequestScope.SCOPE.PRODUCTION)
            }
        }
    }

    /**
     * Both overrides defer to SubscriberDefaults, so this subscriber takes whatever engine class
     * and thread mode those defaults return.
     */
    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)

    companion object {
        private const val EVENT_RESULT_EVENT = "Flox Config event result"
        private const val EVENT_RESULT_KEY = "flox_config_event_result_message"
    }
}
