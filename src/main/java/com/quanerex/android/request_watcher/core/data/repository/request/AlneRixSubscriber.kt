/*
 * Adapts a producer scope into an EventSubscriber that pushes each model found in an event's
 * Bundle into the flow's channel.
 */
package com.quanerex.android.request_watcher.core.data.repository.request

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import kotlinx.coroutines.channels.ProducerScope

internal fun ProducerScope<AlneRixModel>.asSubscriber(): EventSubscriber {
    return object : EventSubscriber {
        override fun threadMode(): ThreadMode = ThreadMode.CALLER

        override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

        override fun onEvent(bundle: Bundle) {
            val requestModel =
                bundle.getParcelable<AlneRixModel>("key_request_model") ?: return
            // trySend does not suspend, and its result is ignored, so a model the channel rejects
            // is lost.
            trySend(requestModel)
        }
    }

}
