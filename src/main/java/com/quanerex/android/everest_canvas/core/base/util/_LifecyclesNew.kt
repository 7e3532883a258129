/*
 * Suspends a coroutine until a Lifecycle is started, using a temporary observer whose onStart
 * resumes and onStop cancels the wait; the shared helper detaches that observer before finishing.
 */
@file:JvmName("_LifecyclesNew")

package com.quanerex.android.everest_canvas.core.base.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until [this] [Lifecycle] reaches [Lifecycle.State.STARTED]. */
 suspend fun Lifecycle.awaitStarted() {
    // STARTED or RESUMED lifecycles return without suspending.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

    // Return immediately on destroyed lifecycles.
    if (currentState == Lifecycle.State.DESTROYED) return

    suspendCancellableCoroutine<Unit> { continuation ->
        val observer = object : DefaultLifecycleObserver {
            // Stopping first cancels the caller with a CancellationException.
            override fun onStop(owner: LifecycleOwner) =
                continuation.cancelObserver(this, this@awaitStarted)

            override fun onStart(owner: LifecycleOwner) =
                continuation.cancelObserver(this, this@awaitStarted, result = Unit)
        }

        addObserver(observer)
        // Detaches the observer if the caller is cancelled before either event arrives.
        continuation.invokeOnCancellation { removeObserver(observer) }
    }
}

/** Removes an observer from [this] [Lifecycle] & adds it back. */
 fun Lifecycle.reattachObserver(observer: LifecycleObserver) {
    // Re-adding makes the observer receive the catch-up events a newly added observer gets.
    removeObserver(observer); addObserver(observer)
}

private fun <T> CancellableContinuation<T>.cancelObserver(
    observer: DefaultLifecycleObserver,
    lifecycle: Lifecycle,
    result: T? = null,
) {
    // Ignores events arriving after the continuation already resumed or cancelled.
    if (isActive) {
        lifecycle.removeObserver(observer)
        // A null result means cancel, so onStart passes Unit to resume.
        if (result != null) resume(result) else cancel()
    }
}
