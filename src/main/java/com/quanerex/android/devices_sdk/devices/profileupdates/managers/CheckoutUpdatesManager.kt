/*
 * Listens for a checkout-start broadcast and, on each one, creates a device session and sends a
 * fingerprint tagged with the checkout section. Nothing is received until register is called. The
 * receiver is attached to the application context, so it is not tied to any activity.
 * fingerprintService and dispatcher are public vars that onReceive reads when a broadcast arrives,
 * so swapping them changes how later broadcasts are handled.
 */
package com.quanerex.android.devices_sdk.devices.profileupdates.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.quanerex.android.devices_sdk.devices.DeviceIdentifierManager
import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo
import com.quanerex.android.devices_sdk.devices.rest.fingerprint.FingerprintService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object CheckoutUpdatesManager : BroadcastReceiver() {

    private val sdkVersion: Int = DeviceInfo().sdkVersion.toInt()

    var fingerprintService: FingerprintService = FingerprintService()

    var dispatcher: CoroutineDispatcher = Dispatchers.Default

    internal fun getFingerprintService(): FingerprintService {
        return CheckoutUpdatesManager.fingerprintService
    }

    fun register(context: Context) = context.applicationContext.registerCheckoutReceiver()

    private fun Context.registerCheckoutReceiver() {
        val filter = IntentFilter("com.mercadopago.android.px.action.INIT_CHECKOUT")
        // The flag argument exists only from API 33 (TIRAMISU) on. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this@CheckoutUpdatesManager, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            this.registerReceiver(this@CheckoutUpdatesManager, filter)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.mercadopago.android.px.action.INIT_CHECKOUT" -> {
                // The work is launched on a new scope using dispatcher, so onReceive returns at
                // once. Nothing holds or cancels that scope.
                CoroutineScope(this.dispatcher).launch {
                    val sessionId = DeviceIdentifierManager.getInstance().createSession(context)
                    getFingerprintService().sendFingerprint(
                        mobileDeviceProfileSession = sessionId!!,
                        section = "checkout"
                    )
                }
            }
        }
    }
}
