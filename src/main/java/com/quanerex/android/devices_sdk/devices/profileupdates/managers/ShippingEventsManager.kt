/*
 * Sends a device fingerprint for every event on devices.shipping.events. registerListener stores
 * the application context and subscribes. Each event launches an IO coroutine that creates a
 * device session and sends the fingerprint named by the event's section, with no section filter,
 * unlike the KYC and secured-loan managers.
 */
package com.quanerex.android.devices_sdk.devices.profileupdates.managers

import android.content.Context
import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.devices_sdk.devices.DeviceIdentifierManager
import com.quanerex.android.devices_sdk.devices.rest.fingerprint.FingerprintService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Singleton that manages shipping events processing and sends fingerprint data when triggered. */
internal object ShippingEventsManager : EventSubscriber {

    lateinit var appContext: Context
        private set

    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    private var fingerprintService = FingerprintService()

    /**
     * Must run before events arrive, since onEvent reads appContext.
     */
    fun registerListener(ctx: Context) {
        appContext = ctx.applicationContext
        DataDispatcher.subscribe("devices.shipping.events", this)
    }

    override fun engineClass(): Class<*> {
        return SubscriberDefaults.getEngineClass(this)
    }

    override fun onEvent(bundle: Bundle) {
        CoroutineScope(dispatcher).launch {
            // createSession is called once for each event.
            val session = DeviceIdentifierManager.getInstance().createSession(appContext)
            val section = bundle.getString("section") as String
            // The section goes through unchanged, with no prefix, so any value the event carries
            // is sent.
            fingerprintService.sendFingerprint(session, section)
        }
    }

    override fun threadMode(): ThreadMode {
        return SubscriberDefaults.getThreadMode(this)
    }

}
