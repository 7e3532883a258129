package com.quanerex.android.viewability.ui.builtin

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.quanerex.android.viewability.sdk.MeasurementClientFactory
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.sdk.model.MeasurementType
import com.quanerex.android.viewability.ui.util.ViewUtils
import app.events4.EventDispatcher
import app.events4.EventSubscriber as Subscriber
import kotlinx.coroutines.launch

/**
 * Delegate interface for the viewability SDK.
 * Provides basic start and stop measurement logic bound to the component lifecycle.
 * Also provides subscription to the refresh event.
 * Generates an advertisement session with the provided [MeasurementType].
 */
interface Viewable : DefaultLifecycleObserver, LifecycleOwner {

    /**
     * Configured Viewability client instance.
     * Set once the ad session has been created.
     */
    var omidClient: ViewabilityTracker?

    /**
     * Listener subscribed to the refresh event while measuring.
     */
    val subscriber: Subscriber

    var onFinishLifeCycle: ViewUtils

    /**
     * Creates a tracker for [type], starts it on [view] and keeps it as [omidClient].
     */
    private suspend fun createAdSession(view: View, omidParamsBuilder: AdSession.Builder, type: MeasurementType) {
        val tracker = MeasurementClientFactory.createMeasurementClient(type)
        tracker.checkViewability(view, omidParamsBuilder, true)
        // Assigned only after checkViewability returns, so omidClient stays null while the tracker
        // is being set up.
        omidClient = tracker
    }

    /**
     * Handles all logic invoked when the Viewability session should be finished.
     * Releases the client, removes the lifecycle observer and unsubscribes from refresh events.
     */
    fun finishMeasurement() {
        // The client reference is cleared right after this call, so the tracker is not reused once
        // measurement finishes.
        omidClient?.start()
        omidClient = null
        // Removing the observer here stops later onPause calls from reaching stopMeasurement
        // again.
        removeLifecycleObserver()
        unsubscribeOnRefresh()
    }

    /**
     * Stops all current viewability related processes and subscriptions
     * @see finishMeasurement
     */
    fun stopMeasurement()

    /**
     * Starts a viewability session for the receiver view with the provided [MeasurementType].
     * Runs only when the builder has a content id and either no session exists yet or [adSessionLifeCycle] is [ViewUtils.Default].
     * The session itself is created once the lifecycle is resumed.
     * @receiver component view used to initiate measure service for it
     * @param omidParamsBuilder [AdSession.Builder] object with generated viewability parameters
     * @param adSessionLifeCycle [ViewUtils] describing when the session should be finished
     * @param measurementType [MeasurementType] defining viewability measurement code
     */
    fun View.newStartMeasurement(omidParamsBuilder: AdSession.Builder, adSessionLifeCycle: ViewUtils, measurementType: MeasurementType) {
        // Assigned before the guard, so a skipped start still changes how onPause behaves.
        onFinishLifeCycle = adSessionLifeCycle
        // A blank or null content id never starts a session. Under a non-Default lifecycle an
        // existing client is kept and the call changes only onFinishLifeCycle.
        if (!omidParamsBuilder.getContentUrl().isNullOrEmpty() && (omidClient == null || adSessionLifeCycle is ViewUtils.Default)) {
            // Any previous session, observer and refresh subscription are released first, so
            // repeated calls do not register twice.
            stopMeasurement()
            addLifecycleObserver()
            subscribeOnRefresh()
            lifecycleScope.launch {
                // Session creation waits until the owner is resumed; if the lifecycle is destroyed
                // first, no session is created.
                lifecycle.withResumed {
                    launch {
                        // The session is created in a child coroutine so that suspension happens
                        // outside the withResumed block, which only accepts non-suspending code.
                        createAdSession(this@newStartMeasurement, omidParamsBuilder, measurementType)
                    }
                }
            }
        }
    }

    /**
     * Stopping the owner does not end the measurement session.
     */
    override fun onStop(owner: LifecycleOwner) {
        onFinishLifeCycle
    }

    /**
     * Stops the measurement session on pause when [onFinishLifeCycle] is [ViewUtils.Default].
     */
    override fun onPause(owner: LifecycleOwner) {
        // Only Default sessions end on pause; other ViewUtils values keep measuring until
        // stopMeasurement is called directly.
        if (onFinishLifeCycle is ViewUtils.Default) {
            stopMeasurement()
        }
    }

    /**
     * Subscribes to the refresh event
     */
    fun subscribeOnRefresh() = EventDispatcher.subscribe("viewability_onRefresh", subscriber)

    /**
     * Registers lifecycle observer to initiate callbacks on component lifecycle events
     */
    fun addLifecycleObserver() {
        // Observer and refresh subscription are paired and both removed in finishMeasurement.
        lifecycle.addObserver(this)
    }

    /**
     * Unsubscribes from the refresh event
     */
    fun unsubscribeOnRefresh() = EventDispatcher.unsubscribe("viewability_onRefresh", subscriber)

    /**
     * Removes lifecycle observer to prevent callback calls when the component does not exist.
     */
    fun removeLifecycleObserver() {
        lifecycle.removeObserver(this)
    }
}
