/*
 * Checks the Android id exchange with a paired package under Robolectric. One test lets
 * DeviceSyncManager produce an id and refresh it, then reads the broadcast it sent and the
 * SharedPreferences file it wrote. The other test hands RemoteAndroidIdSync.Handler a write
 * request as a Bundle, then reads the result through new store instances.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import app.devices.sync.SharedPreferencesDeviceIdStore
import devices.DeviceIdentity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceIdSyncTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun refreshSendsTheStoredIdToThePairedPackageAndMarksItSynced() {
        val store = SharedPreferencesDeviceIdStore(context)
        // init gets the same store that RemoteAndroidIdSync wraps, so the id the manager reads and
        // the id the sync sends come from one SharedPreferences file.
        val manager = DeviceSyncManager().apply { init(context, store, RemoteAndroidIdSync(store)) }
        val id = manager.getAndroidId()
        assertTrue(id, id.matches(Regex("[A-Za-z0-9]{16}")))

        // A refresh is expected to hand back the id already stored, not a new one.
        assertEquals(id, manager.refreshAndroidId())

        // single() fails if no broadcast, or more than one, carries the write action.
        val sent = shadowOf(context as android.app.Application).broadcastIntents
            .single { it.action == "com.quanerex.android.devices_sdk.devices.action.SYNC_ANDROID_ID_WRITE" }
        assertEquals("com.mercadopago.wallet", sent.`package`)
        assertEquals(id, sent.getStringExtra("com.quanerex.android.devices_sdk.devices.extra.android_id"))
        val prefs = context.getSharedPreferences(
            "com.quanerex.android.devices_sdk.devices.store.android_id_sync", Context.MODE_PRIVATE)
        assertEquals(id, prefs.getString("pref_android_id", null))
        assertTrue(prefs.getBoolean("pref_synced", false))
    }

    @Test
    fun anIdWrittenByThePairedPackageReplacesOurs() = runBlocking {
        val store = SharedPreferencesDeviceIdStore(context)
        val handler = RemoteAndroidIdSync.Handler(context, store)
        handler.resolveWriteRequest(Bundle().apply {
            putString("com.quanerex.android.devices_sdk.devices.extra.android_id", "PairedId00000001")
        })
        // New store instances read from the preferences file, so these checks show the id was
        // written there and not only held in memory.
        assertEquals("PairedId00000001", SharedPreferencesDeviceIdStore(context).getId())
        assertTrue(SharedPreferencesDeviceIdStore(context).isSynced())
    }
}
