/*
 * Turns the current device profile session into a plain string-keyed map by serializing it to a
 * Gson JSON tree and reading that tree back as Map<String, Any>. A parse failure or a null tree
 * yields an empty map.
 */
package device.profile

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

class DeviceProfileLoader {
    /**
     * The subclass keeps the Map<String, Any> type argument readable at runtime for Gson.
     */
    class DeviceProfileTypeToken : TypeToken<Map<String, Any>>()

    fun loadDeviceProfile(context: Context): Map<String, Any> {
        try {
            val deviceProfile = MobileDeviceProfileSession.newInstanceWithSyncedAndroidId(context)
            val jsonElement = Parsers.getDefault().toJsonTree(deviceProfile)
            val jsonElementType = DeviceProfileTypeToken().type
            if (jsonElement != null) {
                @Suppress("UNCHECKED_CAST")
                return Parsers.getDefault().fromJson(jsonElement, jsonElementType) as Map<String, Any>
            }
        } catch (_: JsonParseException) {
            return emptyMap()
        }
        return emptyMap()
    }
}
