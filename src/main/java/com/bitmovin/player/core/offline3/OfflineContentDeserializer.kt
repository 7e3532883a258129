/*
 * Rebuilds an OfflineContent from stored bytes by trying three formats in turn: surrogate JSON, an
 * Android parcel, then plain JSON. Each attempt catches its own exceptions and yields null so the
 * next can run. Only when all three fail is an IllegalStateException thrown. The surrogate path
 * decodes the JSON wrapper, unparcels the stored callbacks on their own and reattaches them.
 */
package com.bitmovin.player.core.offline3

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.core.offlinesupport.OfflineContentCreator
import com.bitmovin.player.core.parcel.ParcelCreators
import com.bitmovin.player.core.serialization.JsonConfigHolder
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.decodeFromString

internal fun ByteArray.deserialize(): OfflineContent {
    // The first non-null result wins, so the order of these attempts decides which format takes
    // precedence.
    return deserializeFromSurrogate(this)
        ?: deserializeFromParcel(this)
        ?: deserializeFromJson(this)
        ?: throw IllegalStateException("Could not recreated/deserialize OfflineContent from stored data")
}

private fun deserializeFromSurrogate(data: ByteArray): OfflineContent? {
    return runCatching {
        data.deserializeWithOfflineContentSurrogate()
    }.getOrNull()
}

private fun deserializeFromParcel(data: ByteArray): OfflineContent? {
    return runCatching {
        ParcelUtil.unmarshall(data, OfflineContentCreator)
    }.getOrNull()
}

private fun deserializeFromJson(data: ByteArray) : OfflineContent? {
    return runCatching {
        // The bytes are read as UTF-8 text before plain JSON decoding.
        JsonConfigHolder.jsonFormat().decodeFromString<OfflineContent>(String(data, Charsets.UTF_8))
    }.getOrNull()
}

internal fun ByteArray.deserializeWithOfflineContentSurrogate(): OfflineContent {
    val json = JsonConfigHolder.surrogateFormat()
    // Malformed input throws here; deserializeFromSurrogate turns that into null.
    val surrogate = json.decodeFromString<OfflineContentSurrogate>(decodeToString())

    // A failure to unparcel the callbacks is tolerated, and the content is still built without
    // them.
    val callbacks = runCatching {
        ParcelUtil.unmarshall(surrogate.callbacksData, ParcelCreators.getOfflineContentCallbacksCreator())
    }.getOrNull()

    val config = surrogate.config
    // restore the widevine callbacks on the drm config, if any were stored
    val widevineCallbacks = callbacks?.drmCallbacks?.widevineCallbacks
    // Callbacks are set only when the decoded DRM config is a WidevineConfig, which is changed in
    // place. Other or missing DRM configs stay as decoded.
    if (widevineCallbacks != null) {
        (config.drmConfig as? WidevineConfig)?.let { widevineConfig ->
            widevineConfig.prepareMessageCallback = widevineCallbacks.getPrepareMessageCallback()
            widevineConfig.prepareLicenseCallback = widevineCallbacks.getPrepareLicenseCallback()
        }
    }

    // resourceIdentifierCallback is null whenever the callbacks could not be restored.
    return OfflineContent(
        id = surrogate.id,
        name = surrogate.name,
        config = config,
        resourceIdentifierCallback = callbacks?.resourceIdentifierCallback,
    )
}
