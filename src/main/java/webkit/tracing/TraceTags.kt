/*
 * Builds the tags attached to webkit monitoring spans: a default set with webkit version, deeplink
 * and device details, plus single tags whose keys get the "mivitra." prefix and whose values are
 * made Serializable.
 */
package webkit.tracing

import com.quanerex.android.mivitra.utils.DeviceInfo
import java.io.Serializable

internal class TraceTags(initialDeeplink: String) {
    /**
     * A blank or empty deeplink, such as "  ", becomes UNKNOWN_DEEPLINK.
     */
    private val deeplink =
        if (initialDeeplink.isEmpty() || initialDeeplink.isBlank()) UNKNOWN_DEEPLINK
        else initialDeeplink

    fun defaultTags() = mapOf(
        "mivitra.webkit_version" to WEBKIT_VERSION,
        "mivitra.deeplink" to deeplink,
        "mivitra.android_version" to DeviceInfo.sdkInt,
        "mivitra.device_model" to DeviceInfo.model,
        "mivitra.device_manufacturer" to DeviceInfo.manufacturer
    )

    /**
     * Keys get the "mivitra." prefix, e.g. "status" becomes "mivitra.status".
     */
    fun prefixedTag(
        tagKey: String,
        tagValue: Any
    ) = "${TAG_PREFIX}${tagKey}" to toSerializableValue(tagValue)

    /**
     * Strings, booleans and numbers pass through unchanged; maps are copied into a HashMap;
     * anything else, such as a list, becomes its toString text.
     */
    private fun toSerializableValue(value: Any):
        Serializable = when (value) {
            is String,
            is Boolean,
            is Number -> value as Serializable
            is Map<*, *> -> HashMap(value)
            else -> value.toString()
        }

    companion object {
        private const val UNKNOWN_DEEPLINK = "mivitra.unknown deeplink"
        private const val TAG_PREFIX = "mivitra."
        private const val WEBKIT_VERSION = "14.5.0"
    }
}
