package com.bitmovin.player.core.drm4

import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import com.bitmovin.player.core.exoplayer.DrmUuids
import initdata.InitDataParser
import java.util.UUID

/**
 * A [FrameworkMediaDrm] that adjusts the key request init data when the ClearKey uuid is used.
 */
internal class ClearKeyAwareMediaDrm internal constructor(uuid: UUID) : FrameworkMediaDrm(uuid) {
    /**
     * For ClearKey, the parsed scheme data replaces the init data; if parsing yields null, or the
     * scheme is something else, the framework default adjustment is used.
     */
    override fun adjustRequestInitData(uuid: UUID, initData: ByteArray): ByteArray {
        val adjustedRequestInitData =
            if (DrmUuids.getClearKeyUuid() == uuid) InitDataParser.parseSchemeData(initData, uuid)
            else null

        return adjustedRequestInitData ?: super.adjustRequestInitData(uuid, initData)
    }
}
