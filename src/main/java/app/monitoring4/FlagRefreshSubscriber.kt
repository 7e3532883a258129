package app.monitoring4

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/**
 * An event subscriber from a lambda, for the flag services' refresh events.
 */
internal fun interface FlagRefreshSubscriber : EventSubscriber {
    override fun onEvent(bundle: Bundle)

    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
