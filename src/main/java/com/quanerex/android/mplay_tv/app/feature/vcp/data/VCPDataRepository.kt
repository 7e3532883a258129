/*
 * Wraps each remote call in a cold flow that emits one value per collection, so the remote request
 * runs again each time a flow is collected. Exceptions from the remote propagate to the collector.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data

import remote.VCPRemote as VCPRemoteSource
import kotlinx.coroutines.flow.flow

class VCPDataRepository(
    private val remote: VCPRemoteSource
) {

    fun getContentDetail(
        contentId: String,
        attributes: String?,
        origin: String? = null,
        userGuest: Boolean? = null,
        startTime: Long? = null,
        deviceId: String? = null
    ) = flow { emit(remote.getContentDetail(contentId, attributes, startTime, origin, userGuest, deviceId)) }

    fun getRelatedContent(
        contentId: String,
        startTime: Long?
    ) = flow { emit(remote.getRelatedContent(contentId, startTime)) }

    fun getRestrictionsContent(restricted: String) = flow { emit(remote.getRestrictionsContent(restricted)) }

    fun removeFromKeepWatching(contentId: String) = flow {
        // Unit is emitted only after the remote call returns; if it throws, nothing is emitted.
        remote.removeFromKeepWatching(contentId)
            .also { emit(Unit) }
    }

    fun getChannelEPG(
        channelId: String,
        startTime: Long?
    ) = flow { emit(remote.getChannelEPG(channelId, startTime)) }

}
