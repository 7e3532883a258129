/*
 * Reports the activity's lifecycle events to the Flox screen and to the crash reporter's screen
 * log. Each callback calls dispatchLifecycleEvent, which first sends a notification through the
 * Flox notificationHandler and then logs the event together with the container brick id. onCreate
 * resolves the Flox instance before it dispatches on_create, so later events can reach the
 * notification handler.
 */
package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import app.behaviours.ActivityBehaviour
import app.brivilix.CrashReporter
import app.jalvotra.FloxManager
import app.jalvotra.FloxInstanceProvider
import com.quanerex.android.flox.engine.Flox
import java.util.HashMap

class FloxLifecycleBehaviour(
    private val floxRenderizable: FloxRenderizable,
    private val floxInstanceProvider: FloxInstanceProvider
) : ActivityBehaviour() {

    /**
     * While this is null, notifications are skipped but logging still happens.
     */
    private var flox: Flox? = null

    constructor(floxRenderizable: FloxRenderizable) : this(floxRenderizable, FloxManager())

    override fun onDestroy() {
        dispatchLifecycleEvent("on_destroy")
    }

    override fun onStop() {
        dispatchLifecycleEvent("on_stop")
    }

    override fun onResume() {
        dispatchLifecycleEvent("on_resume")
    }

    override fun onPause() {
        dispatchLifecycleEvent("on_pause")
    }

    override fun onStart() {
        dispatchLifecycleEvent("on_start")
    }

    override fun onRestart() {
        dispatchLifecycleEvent("on_restart")
    }

    fun logLifecycle(lifecycle: String) {
        CrashReporter.logScreenDeferred("$lifecycle containerBrickId: ${floxRenderizable.getBrickId()}")
    }

    /**
     * Builds a map keyed by the event name; for example, on_resume with brick id abc gives
     * {on_resume: {lifecycle_notification_brick_id: abc}}.
     */
    fun sendLifecycleNotification(lifecycle: String) {
        val notificationData: MutableMap<String, Map<String, String>> = HashMap()
        val brickIdData: MutableMap<String, String> = HashMap()
        brickIdData["lifecycle_notification_brick_id"] = floxRenderizable.getBrickId()
        notificationData[lifecycle] = brickIdData

        flox?.notificationHandler?.dispatchData(notificationData as Map<String, Any>)
    }

    fun dispatchLifecycleEvent(lifecycleEvent: String) {
        sendLifecycleNotification(lifecycleEvent)
        logLifecycle(lifecycleEvent)
    }

    override fun onBackPressed(): Boolean {
        dispatchLifecycleEvent("on_back_pressed")
        // The event is dispatched before the default handling decides the result, so it is
        // reported whether or not the back press is consumed.
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (flox == null) {
            floxRenderizable.getFloxId()
                ?.let { floxId ->
                    activity?.let { activity ->
                        flox = floxInstanceProvider.getFlox(floxId, activity, savedInstanceState)
                    }
                }
        }
        dispatchLifecycleEvent("on_create")
    }

    companion object
}
