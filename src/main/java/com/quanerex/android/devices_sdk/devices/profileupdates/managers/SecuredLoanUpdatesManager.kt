/*
 * Sends a device fingerprint when a secured-loan event reports a signing or photo step.
 * registerListener stores the application context and subscribes to devices.secured_loans.events.
 * onEvent works in an IO coroutine, filters the section and sends the fingerprint under a name
 * prefixed with secured_.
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

/**
 * Singleton that manages secured loan updates processing.
 */
internal object SecuredLoanUpdatesManager: EventSubscriber {

    /**
     * Set by registerListener; onEvent reads it, so registration must come first.
     */
    lateinit var appContext: Context
        private set

    /**
     * Matched exactly: loan_sign passes, while loan_signed or an empty section is ignored.
     */
    private val securedLoanSections = listOf("loan_sign", "loan_photo")

    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    private var fingerprintService = FingerprintService()

    fun registerListener(ctx: Context) {
        appContext = ctx.applicationContext
        DataDispatcher.subscribe("devices.secured_loans.events", this)
    }

    override fun engineClass(): Class<*> {
        return SubscriberDefaults.getEngineClass(this)
    }

    override fun onEvent(bundle: Bundle) {
        CoroutineScope(dispatcher).launch {
            // The event must carry a section, since a null value makes this cast throw.
            val section = bundle.getString("section") as String
            if (!securedLoanSections.contains(section)) return@launch
            val session = DeviceIdentifierManager.getInstance().createSession(appContext)
            // For example, section loan_photo is sent as secured_loan_photo; no transaction ID is
            // passed.
            fingerprintService.sendFingerprint(session, "secured_$section")
        }
    }

    override fun threadMode(): ThreadMode {
        return SubscriberDefaults.getThreadMode(this)
    }

}
