/*
 * One subscriber per request: it passes each event bundle, with its URL, deferred and
 * self-reference, to PrefetchMessenger.onResult, which completes the deferred and unsubscribes
 * this listener.
 */
package com.quanerex.android.mivitra.prefetch

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

internal class PrefetchResultListener(
    private val ref: Ref.ObjectRef<EventSubscriber>,
    private val deferred: CompletableDeferred<PrefetchResult>,
    private val url: String
) : EventSubscriber {
    override fun onEvent(data: Bundle) =
        PrefetchMessenger.onResult(
            listenerRef = ref,
            deferred = deferred,
            url = url,
            data = data,
        )
}
