/*
 * Sends a device fingerprint for KYC steps during registration. registerListener stores the
 * application context and subscribes to registration_validation_step_event. Each event is handled
 * in a new IO coroutine that reads the transaction ID and section, drops sections outside
 * kycSections, creates a device session and sends the fingerprint with both values.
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

/** Singleton that manages KYC (Know Your Customer) updates processing. */
internal object KYCUpdatesManager : EventSubscriber {

    /**
     * Set by registerListener and read by onEvent, so registration must come before any event.
     */
    lateinit var ctx: Context
        private set

    /**
     * Only these three exact values lead to a fingerprint; any other section on the same event is
     * skipped.
     */
    private val kycSections = listOf(
        "kyc_proof_of_life", "kyc_doc_validation_front", "kyc_doc_validation_back")

    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    private var fingerprintService = FingerprintService()

    fun registerListener(ctx: Context) {
        this.ctx = ctx.applicationContext
        DataDispatcher.subscribe("registration_validation_step_event", this)
    }

    override fun engineClass(): Class<*> {
        return SubscriberDefaults.getEngineClass(this)
    }

    override fun onEvent(bundle: Bundle) {
        CoroutineScope(dispatcher).launch {
            // Both keys must be present, because casting a null value to String throws inside the
            // coroutine.
            val transactionId = bundle.getString("transaction_id") as String
            val section = bundle.getString("section") as String
            if (!kycSections.contains(section)) return@launch
            val session = DeviceIdentifierManager.getInstance().createSession(ctx)
            // Unlike the other managers, this call also passes the transaction ID.
            fingerprintService.sendFingerprint(session!!, section, transactionId)
        }
    }

    override fun threadMode(): ThreadMode {
        return SubscriberDefaults.getThreadMode(this)
    }

}
