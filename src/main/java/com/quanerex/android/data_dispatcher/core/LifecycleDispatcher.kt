package com.quanerex.android.data_dispatcher.core

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Creates a component which notifies the app lifecycle changes.
 */
open class LifecycleDispatcher : DefaultLifecycleObserver {

    /**
     * This method is called to publish a bundle via events bus
     *
     * @param bundle     the bundle that will be used to notify subscribers
     */
    protected open fun publishLifecycleBundle(bundle: Bundle) {
        // Published on LIFECYCLE_TOPIC, the same topic subscribeLifecycle listens to.
        DataDispatcher.publish(LIFECYCLE_TOPIC, bundle)
    }

    /**
     * This method is called to publish the lifecycle event via events bus
     *
     * @param lifecycleEvent     the lifecycle bundle that will be wrapped
     */
    @VisibleForTesting
    internal fun publishLifecycleEvent(lifecycleEvent: Lifecycle.Event) {
        // A fresh bundle per event, so subscribers never see keys left from a previous
        // notification.
        val bundle = Bundle()
        bundle.putString(LIFECYCLE_EVENT_TOPIC, lifecycleEvent.name)
        // Adds the target state as well, e.g. ON_PAUSE maps to STARTED and ON_STOP maps to
        // CREATED.
        bundle.putString(TARGET_STATE_TOPIC, lifecycleEvent.targetState.name)
        // Goes through the open hook so subclasses or tests can intercept the bundle before it is
        // published.
        publishLifecycleBundle(bundle)
    }

    /**
     * Notify this component when onCreate happened
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        publishLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Notify this component when onStart happened
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        publishLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Notify this component when onPause happened
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        publishLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * Notify this component when onResume happened
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        publishLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Notify this component when onStop happened
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        publishLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Notify this component when onDestroy happened
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        publishLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    companion object {
        /**
         * Topic and bundle keys used to publish lifecycle events
         */
        const val LIFECYCLE_TOPIC = "lifecycle-topic"
        /**
         * These two constants are bundle keys, not topics, despite their names.
         */
        const val LIFECYCLE_EVENT_TOPIC = "lifecycle-event-topic"
        const val TARGET_STATE_TOPIC = "targetState-topic"
    }
}
