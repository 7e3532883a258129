/*
 * Handles android id sync broadcasts off the main thread. onReceive holds the broadcast open with
 * goAsync, then on an IO coroutine builds a RemoteAndroidIdSync.Handler over the DeviceIdentity
 * repository and dispatches by intent action.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import devices.DeviceIdentity

class RemoteAndroidIdSyncReceiver : BroadcastReceiver() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later broadcasts.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        val pending = goAsync()
        scope.launch(Dispatchers.IO) {
            try {
                val handler = RemoteAndroidIdSync.Handler(
                    context,
                    DeviceIdentity.getInstance().androidIdRepository,
                )
                // Any other action does nothing.
                when (intent.action) {
                    "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_WRITE" -> handler.resolveWriteRequest(intent.extras)
                    "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_READ_REQUEST" -> handler.resolveReadRequest()
                    "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_READ_RESPONSE" -> handler.resolveReadResponse(intent.extras)
                }
            } finally {
                // Runs even when a handler throws, so the pending broadcast is always finished.
                pending.finish()
            }
        }
    }
}
