/*
 * Syncs the Android id with another package, chosen by WalletPackageResolver, through broadcasts
 * aimed at that package. syncWithRepository does nothing once the store reports synced. Otherwise
 * it either pushes the local id with a forced write, first marking the local copy synced, or asks
 * the other side for its id. Handler covers the receiving end: write requests and read responses
 * save the received id as synced, and a read request is answered only if this side is already
 * synced.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.devices.sync.DeviceIdStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val PARAM_SYNC_ANDROID_ID_READ_REQUEST_ACTION =
    "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_READ_REQUEST"
private const val PARAM_SYNC_ANDROID_ID_READ_RESPONSE_ACTION =
    "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_READ_RESPONSE"
private const val PARAM_SYNC_ANDROID_ID_WRITE_ACTION =
    "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_WRITE"
private const val PARAM_EXTRA_ANDROID_ID =
    "com.quanerex.android.devices_sdk.devices.extra.android_id"

class RemoteAndroidIdSync(private val androidIdRepository: DeviceIdStore) {

    fun sync(context: Context) = syncWithRepository(context)

    /**
     * Per instance, the synced check and the request it triggers run as one step, so concurrent
     * calls are serialized.
     */
    @Synchronized
    fun syncWithRepository(context: Context, forceWrite: Boolean = false) {
        if (androidIdRepository.isSynced().not()) {
            // The local model is marked synced before broadcasting, so later calls return early
            // without sending again.
            if (forceWrite) {
                // write our android_id found in storage
                androidIdRepository.saveModel(
                    DeviceIdStore.Model(
                        androidIdRepository.getId(),
                        true
                    )
                )
            }

            syncAndroidId(context.applicationContext, forceWrite)
        }
    }

    private fun syncAndroidId(context: Context, isForcedUpdate: Boolean) {
        if (isForcedUpdate) {
            // write our android_id
            sendWriteRequest(context)
            DeviceBroadcaster.notifyDevicesChanged(context)
        } else {
            // read their saved_android_id
            sendReadRequest(context)
        }
    }

    /**
     * Carries no id; the other side answers with a read-response broadcast only if it is already
     * synced.
     */
    private fun sendReadRequest(context: Context) {
        val intent =
            Intent(PARAM_SYNC_ANDROID_ID_READ_REQUEST_ACTION)
        val packageName = WalletPackageResolver.getAlternatePackageName(context)
        intent.setPackage(packageName)
        context.sendBroadcast(intent)
    }

    private fun sendWriteRequest(context: Context) {
        val intent = Intent(PARAM_SYNC_ANDROID_ID_WRITE_ACTION)
        val packageName = WalletPackageResolver.getAlternatePackageName(context)
        intent.apply {
            setPackage(packageName)
            putExtra(PARAM_EXTRA_ANDROID_ID, androidIdRepository.getId())
        }
        context.sendBroadcast(intent)
    }

    class Handler(
        private val context: Context,
        private val androidIdRepository: DeviceIdStore
    ) {

        suspend fun resolveWriteRequest(bundle: Bundle?) = withContext(Dispatchers.IO) {
            // A missing bundle or extra saves nothing, so the store stays unsynced.
            val androidId = bundle?.getString(PARAM_EXTRA_ANDROID_ID)
            androidId?.let {
                androidIdRepository.saveModel(DeviceIdStore.Model(it, true))
            }
        }

        /**
         * Runs on the main dispatcher, so the reply broadcast and the change notification are sent
         * from the main thread.
         */
        suspend fun resolveReadRequest() = withContext(Dispatchers.Main) {
            // An unsynced side sends no reply, so the requester stays unsynced and asks again on
            // its next sync.
            if (androidIdRepository.isSynced()) {
                sendReadResponse(context)
                DeviceBroadcaster.notifyDevicesChanged(context)
            }
        }

        suspend fun resolveReadResponse(bundle: Bundle?) = withContext(Dispatchers.IO) {
            // Same handling as a write request: the received id is stored and marked synced, and a
            // missing extra changes nothing.
            val androidId = bundle?.getString(PARAM_EXTRA_ANDROID_ID)
            androidId?.let {
                androidIdRepository.saveModel(DeviceIdStore.Model(it, true))
            }
        }

        private fun sendReadResponse(context: Context) {
            val intent = Intent(PARAM_SYNC_ANDROID_ID_READ_RESPONSE_ACTION)

            val packageName = WalletPackageResolver.getAlternatePackageName(context)
            intent.apply {
                setPackage(packageName)
                putExtra(PARAM_EXTRA_ANDROID_ID, androidIdRepository.getId())
            }
            context.sendBroadcast(intent)
        }
    }
}
