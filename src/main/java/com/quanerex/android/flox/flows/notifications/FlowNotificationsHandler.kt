/*
 * Relays notification data from the engine's notification handler to one container brick, for as
 * long as its lifecycle owner is resumed. On resume it registers as a listener and passes on
 * whatever data the handler already holds; each later event bundle is passed on the same way; on
 * pause it unregisters.
 */
package com.quanerex.android.flox.flows.notifications

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.flox.engine.Flox
import app.dispatcher.subscriber.EventSubscriber
import java.util.LinkedHashMap

class FlowNotificationsHandler(val flox: Flox?, val containerBrickId: String) : DefaultLifecycleObserver,
    EventSubscriber {

    /**
     * A missing key or a value that is not a map yields an empty map, so consumeNotifications
     * still runs, with no entries.
     */
    override fun onEvent(bundle: Bundle) {
        val floxEngine = flox ?: return
        val notifications =
            bundle.getSerializable("flox_event_notification_key") as? Map<String, Any>
                ?: LinkedHashMap<String, Any>()
        floxEngine.notificationHandler?.consumeNotifications(
            floxEngine,
            containerBrickId,
            notifications
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        flox?.notificationHandler?.addListener(this)
        // Events reach this listener only after addListener above, so data gathered before then is
        // fetched here.
        notifyHandler()
    }

    fun notifyHandler() {
        val floxEngine = flox ?: return
        val data = floxEngine.notificationHandler?.getDispatcherData()
        floxEngine.notificationHandler?.consumeNotifications(floxEngine, containerBrickId, data as Map<String, Any>?)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        flox?.notificationHandler?.removeListener(this)
    }
}
