/*
 * Sends a URL prefetch request through DataDispatcher and waits for the reply published on a
 * channel named by that URL. requestWithResult subscribes a PrefetchResultListener, publishes the
 * request and suspends until deliverResult turns the reply bundle into a PrefetchResult. The
 * subscription is removed both on delivery and when the wait ends.
 */
package com.quanerex.android.mivitra.prefetch

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mivitra.prefetch.model.PrefetchState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

internal object PrefetchMessenger {

    fun sendPrefetchRequest(url: String, seconds: Long) {
        Log.d("messenger", "made request for ur: ${url}")
        val data = bundleOf("url" to url, "seconds" to seconds)
        DataDispatcher.publish("webkit:prefetch", data)
    }

    suspend fun requestWithResult(url: String, seconds: Long): PrefetchResult {
        val deferred = CompletableDeferred<PrefetchResult>()
        // The listener needs a reference to itself to unsubscribe, so the Ref starts empty and is
        // filled once the listener exists.
        val listenerRef = Ref.ObjectRef<EventSubscriber>()

        val listener = PrefetchResultListener(
            listenerRef,
            deferred,
            url
        )

        listenerRef.element = listener

        DataDispatcher.subscribe(url, listener)
        sendPrefetchRequest(url, seconds)
        try {
            return deferred.await()
        } finally {
            // Also runs if the wait is cancelled or fails, so the listener does not stay
            // subscribed; after a delivery it repeats the unsubscribe.
            DataDispatcher.unsubscribe(url, listenerRef.element)
        }
    }

    fun onResult(
        listenerRef: Ref.ObjectRef<EventSubscriber>,
        deferred: CompletableDeferred<PrefetchResult>,
        url: String,
        data: Bundle
    ) {
        deliverResult(listenerRef, deferred, url, data)
    }

    private fun deliverResult(
        listenerRef: Ref.ObjectRef<EventSubscriber>,
        deferred: CompletableDeferred<PrefetchResult>,
        url: String,
        data: Bundle
    ) {
        val error = data.getString("error")
        val state = PrefetchState.fromString(data.getString("prefetch_state"))

        listenerRef.element?.let { DataDispatcher.unsubscribe(url, it) }

        // An error string wins over any state; e.g. prefetch_state "active" with no error gives
        // Success(PREFETCH_ACTIVE), while "pending" gives the second Error.
        val result = when {
            error != null -> PrefetchResult.Error( "There was and error obtaining prefetch result: $error")
            state != null -> PrefetchResult.Success(state)
            else -> PrefetchResult.Error("Error while prefetching with result. Prefetch State is not generated.")
        }
        deferred.complete(result)
    }
}
