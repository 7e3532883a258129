/*
 * Watches a lifecycle owner's events and throws from onStateChanged on create, start and resume,
 * so the exception propagates to whatever dispatches those events.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class FragmentLoadingObserver: LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Each tracked event fails with a null reference.
        when(event) {
            Lifecycle.Event.ON_CREATE -> {
                throw NullPointerException()
            }
            Lifecycle.Event.ON_START -> {
                throw NullPointerException()
            }
            Lifecycle.Event.ON_RESUME -> {
                throw NullPointerException()
            }
            else -> {}
        }
    }
}
