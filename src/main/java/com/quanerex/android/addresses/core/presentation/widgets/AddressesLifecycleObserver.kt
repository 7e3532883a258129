/*
 * Lets a view follow an androidx Lifecycle. observeLifecycle registers an annotated observer that
 * forwards the create, start, pause, resume, stop and destroy events to methods of the same names,
 * which do nothing unless they are overridden.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface AddressesLifecycleObserver {
    /**
     * Each call adds a new observer object, so calling it twice on one lifecycle makes every
     * callback run twice.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : androidx.lifecycle.LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onLifecycleCreate() {
                onCreate()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onLifecycleStart() {
                onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onLifecyclePause() {
                onPause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onLifecycleResume() {
                onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onLifecycleStop() {
                onStop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onLifecycleDestroy() {
                onDestroy()
            }
        })
    }

    fun onCreate() {}
    fun onStart() {}
    fun onPause() {}
    fun onResume() {}
    fun onStop() {}
    fun onDestroy() {}
}
