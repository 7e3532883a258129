/*
 * Turns the device profile session into a generic map. It serialises the session to JSON with
 * lower-case underscore field names and parses that back. Any exception is reported to the error
 * recorder with no extra attributes and yields null.
 */
package app.attestation

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import app.logging.ContainerHolder

class DeviceProfileFetcher(private val context: Context) {
    fun fetchDeviceProfile(): Map<*, *>? {
        return try {
            val deviceMobileResponse = MobileDeviceProfileSession(context)
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val json = gson.toJson(deviceMobileResponse)
            Gson().fromJson(json, MutableMap::class.java)
        } catch (exception: Exception) {
            ContainerHolder.getConfig().recordError(exception, emptyMap())
            null
        }
    }
}
