/*
 * Holds the device-id collaborators and a random 16-character alphanumeric id. The collaborators
 * are lateinit and are assigned from outside before use. The companion supplies one lazily created
 * shared instance and a broadcast action name.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.Context
import app.devices.sync.DeviceIdStore as AndroidIdRepository
import kotlin.random.Random

class AndroidIdProvider {

    /**
     * Reading any of these before they are assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var androidIdRepository: AndroidIdRepository
    lateinit var remoteAndroidIdSync: RemoteAndroidIdSync

    /**
     * Generated on first read and then kept for the life of this instance; nothing here stores it
     * elsewhere.
     */
    val localAndroidId: String by lazy { element() }

    // Random 16-character alphanumeric id
    private fun element(): String {
        val possibleValues = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..16)
            .map { possibleValues.random(Random) }
            .joinToString(separator = "")
    }

    companion object {

        val instance by lazy { AndroidIdProvider() }

        const val syncedAction = "com.quanerex.android.devices_sdk.devices.action.SYNCED_ACTION"
    }
}
