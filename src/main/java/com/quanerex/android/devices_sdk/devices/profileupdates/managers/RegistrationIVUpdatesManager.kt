/*
 * Listens for dispatcher-engine events and, for the proof-of-life and document-validation sections
 * of registration and KYC, updates the device fingerprint for the event's transaction. Each event
 * launches a coroutine on coroutineContext (IO by default). The coroutine reads transaction_id and
 * section, drops unsupported sections, starts DeviceProfileManager, and hands a new session to
 * fingerprintService. ctx must be assigned before the first event arrives.
 */
package com.quanerex.android.devices_sdk.devices.profileupdates.managers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.devices_sdk.devices.DeviceProfileManager
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.devices_sdk.devices.rest.fingerprint.FingerprintService
import dispatcher.EventSubscriber
import engine.DispatcherEngine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The object holds a Context for the whole process; onEvent uses only its applicationContext.
 */
@SuppressLint("StaticFieldLeak")
object RegistrationIVUpdatesManager : EventSubscriber {

    lateinit var ctx: Context

    val supportedSections = listOf(
        "registration_proof_of_life",
        "registration_doc_validation_front",
        "registration_doc_validation_back",
        "kyc_proof_of_life",
        "kyc_doc_validation_front",
        "kyc_doc_validation_back"
    )

    /**
     * Both properties are vars, so a different context or service can be assigned before events
     * arrive.
     */
    var coroutineContext: CoroutineContext = Dispatchers.IO
    var fingerprintService = FingerprintService()

    override fun engineClass(): Class<*> {
        return DispatcherEngine::class.java
    }

    /**
     * The work itself moves into a coroutine, so the thread that delivers the event only launches
     * it and returns.
     */
    override fun threadMode() = ThreadMode.CALLER

    override fun onEvent(event: Bundle) {
        // A new scope is built for each event and is not stored, so nothing here can cancel the
        // launched job.
        val coroutineScope = CoroutineScope(coroutineContext)
        coroutineScope.launch {
            // If either key is missing, the cast throws inside the coroutine, and that event is
            // not processed.
            val transactionId = event.getString("transaction_id") as String
            val section = event.getString("section") as String

            if (!supportedSections.contains(section))
                return@launch

            DeviceProfileManager.start()
            val session = MobileDeviceProfileSession(ctx.applicationContext)

            fingerprintService.updateFingerprint(session, section, transactionId)
        }
    }

}
