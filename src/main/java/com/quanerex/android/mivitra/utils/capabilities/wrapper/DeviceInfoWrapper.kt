/*
 * Flattens a device profile session into a string-keyed map through a JSON tree round trip, and
 * reads the Wi-Fi composite ID on a background dispatcher. The class holds no state, so its
 * methods can be called in any order.
 */
package com.quanerex.android.mivitra.utils.capabilities.wrapper

import android.content.Context
import com.google.gson.JsonParseException
import com.quanerex.android.commons.serialization.JsonSerialization
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.devices_sdk.devices.features.WifiFeatureProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

class DeviceInfoWrapper {

    fun getDeviceInfo(context: Context): Map<String, Any> = try {
        val session = MobileDeviceProfileSession.newInstanceWithSyncedAndroidId(context)
        // A null tree yields an empty map. Otherwise the TypeToken lets Gson rebuild nested values
        // as generic maps, lists and numbers.
        JsonSerialization.getInstance().toJsonTree(session)?.let { jsonElement ->
            // Explicitly specify the type for Map<String, Any>
            val type = object : TypeToken<Map<String, Any>>() {}.type
            // Deserialize to strongly typed Map
            JsonSerialization.getInstance().deserialize(jsonElement, type) as Map<String, Any>
        } ?: emptyMap()
    } catch (_: JsonParseException) {
        // Only parse errors are caught here, so any other exception from the session still reaches
        // the caller.
        emptyMap() // Return empty map on parsing error
    }

    suspend fun getWifiCompositeId(
        context: Context?,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): String? = withContext(dispatcher) {
        // A null context returns null without touching the provider. The lookup runs on the given
        // dispatcher, IO by default.
        context?.run {
            WifiFeatureProvider.getInstance(this)
                .getWifiInfo(this)
                ?.compositeId
        }
    }
}
