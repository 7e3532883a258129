/*
 * Receives phone state broadcasts and remembers whether the latest state change was ringing to
 * off-hook, meaning a call was answered. register attaches it to the application context, and
 * getCallAnswered returns the flag.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager

internal object PhoneStateReceiver : BroadcastReceiver() {
    private var lastPhoneState: String? = null
    private var callAnswered: Boolean? = null

    override fun onReceive(ctx: Context, intent: Intent) {
        val phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        // Ringing then off-hook gives true, and off-hook then idle gives false. The first state
        // seen only sets the baseline.
        if (phoneState != null && phoneState != lastPhoneState) {
            lastPhoneState?.let {
                callAnswered = (
                    it == TelephonyManager.EXTRA_STATE_RINGING &&
                        phoneState == TelephonyManager.EXTRA_STATE_OFFHOOK
                    )
            }
            lastPhoneState = phoneState
        } else {
            // A missing state or a repeated identical state resets the flag to null.
            callAnswered = null
        }
    }

    fun register(ctx: Context) {
        ctx.applicationContext.registerReceiver(
            PhoneStateReceiver,
            IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        )
    }

    fun getCallAnswered(): Boolean? = callAnswered
}
