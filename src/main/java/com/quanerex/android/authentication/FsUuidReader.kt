/*
 * Looks up the "fsuuid" vendor id in the device profile JSON read from DeviceDataSource.
 */
package com.quanerex.android.authentication

import android.content.Context

class FsUuidReader(
    private val context: Context,
    private val deviceProvider: DeviceDataSource = DeviceDataSource.getInstance()
) {

    fun getFsUuid(): String? {

        // Any missing step gives null: no profile, no vendor_ids array or no entry named fsuuid;
        // for example [{"name":"fsuuid","value":"a1"}] gives "a1", and the first matching entry
        // wins.
        return getDeviceInfo()?.getAsJsonArray(KEY_VENDOR_IDS)
            ?.map { it.asJsonObject }
            ?.find { it.get(KEY_VENDOR_IDS_NAME).asString == KEY_VENDOR_IDS_NAME_FSUUID }
            ?.get(KEY_VENDOR_IDS_VALUE)
            ?.asString
    }

    private fun getDeviceInfo() =

        deviceProvider.getDeviceProfile(context)


    companion object {
        private const val KEY_VENDOR_IDS = "vendor_ids"
        private const val KEY_VENDOR_IDS_NAME = "name"
        private const val KEY_VENDOR_IDS_NAME_FSUUID = "fsuuid"
        private const val KEY_VENDOR_IDS_VALUE = "value"
    }
}
