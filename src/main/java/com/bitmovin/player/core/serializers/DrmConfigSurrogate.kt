/*
 * Describes the serialized shape of a DRM config for DrmConfigSerializer. The transient
 * constructor arguments are input only. The serialized fields are isLicenseRenewable, a widevine
 * container computed from the URL and headers, and the ClearKey entries under the key "clearkey".
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DrmConfigSurrogate")
internal data class DrmConfigSurrogate(
    @Transient private val licenseUrl: String? = null,
    @Transient private val httpHeaders: Map<String, String>? = null,
    @Transient private val clearKeyConfigEntries: List<ClearKeyConfigEntry>? = null,
    @SerialName("isLicenseRenewable") val isLicenseRenewable: Boolean? = null,
) {
    // Widevine settings are only built when no ClearKey entries are given
    val widevine: DrmConfigContainer? = if (clearKeyConfigEntries != null) {
        null
    } else {
        // Header map entries become HttpHeader name/value pairs. If there are no headers, the list
        // stays null while the URL is still carried.
        DrmConfigContainer(licenseUrl, httpHeaders?.map { HttpHeader(it.key, it.value) })
    }

    /**
     * This copies the transient argument into a serialized property, so the ClearKey entries
     * appear in the output under "clearkey".
     */
    @SerialName("clearkey") val clearKeyEntries: List<ClearKeyConfigEntry>? = clearKeyConfigEntries
}
