package fingerprint

import android.provider.Settings
import android.util.Base64
import com.google.gson.Gson
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

/**
 * Written from its caller (ConfigService): the fingerprint of a device-profile session is the
 * Android id among the vendor ids the session collected, null when the session has none.
 */
object SessionFingerprint {

    fun collect(session: MobileDeviceProfileSession): String? =
        Gson().toJsonTree(session).asJsonObject.getAsJsonArray("vendorIds")
            ?.map { it.asJsonObject }
            ?.firstOrNull { it.get("name")?.asString == Settings.Secure.ANDROID_ID }
            ?.get("value")?.takeUnless { it.isJsonNull }?.asString
            ?.takeIf { it.isNotEmpty() }

    fun encode(fingerprint: String): String =
        Base64.encodeToString(fingerprint.toByteArray(), Base64.NO_WRAP)
}
