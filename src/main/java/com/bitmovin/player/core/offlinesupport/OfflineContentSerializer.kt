/*
 * Serializes an OfflineContent into bytes. The content's ID, root folder and source config are
 * copied into an OfflineContentSurrogate together with marshalled callbacks. The result is encoded
 * as JSON with the shared JsonConfigHolder format, turned into bytes and passed through checkData.
 */
package com.bitmovin.player.core.offlinesupport

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.core.offline3.DrmCallbacks
import com.bitmovin.player.core.offline3.OfflineContentCallbacks
import com.bitmovin.player.core.offline3.OfflineContentSurrogate
import com.bitmovin.player.core.offline3.ParceledOfflineContentCallbacks
import com.bitmovin.player.core.offline3.WidevineCallbacks
import com.bitmovin.player.core.offline3.checkData
import com.bitmovin.player.core.serialization.JsonConfigHolder
import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.encodeToString

/**
 * The Widevine callbacks are filled only when drmConfig is a WidevineConfig; any other or absent
 * config gives null for both.
 */
private fun OfflineContent.createDrmParams(): OfflineContentCallbacks {
    return OfflineContentCallbacks(
        resourceIdentifierCallback = resourceIdentifierCallback,
        drmCallbacks = DrmCallbacks(
            widevineCallbacks = WidevineCallbacks(
                this.sourceConfig.drmConfig.let { it as? WidevineConfig }?.prepareMessageCallback,
                this.sourceConfig.drmConfig.let { it as? WidevineConfig }?.prepareLicenseCallback,
            ),
        ),
    )
}

private fun OfflineContent.createOfflineRequest() =
    OfflineContentSurrogate(
        id = contentID,
        rootFolder = rootFolder,
        sourceConfig = sourceConfig,
        callbacks = ParceledOfflineContentCallbacks.marshall(createDrmParams()),
    )

/**
 * Kotlin's toByteArray encodes as UTF-8, so readers must decode the JSON with that charset.
 */
internal fun OfflineContent.serializeContent(): ByteArray {
    return JsonConfigHolder.format()
        .encodeToString(createOfflineRequest())
        .toByteArray()
        .checkData()
}
