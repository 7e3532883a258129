/*
 * Helpers shared by the offline downloaders. They build download ids from a content directory plus
 * a period:group:stream key, build a one-entry option group and read the first video action. They
 * also map download-state ints onto OfflineOptionEntryState, keeping Failed when a queued update
 * arrives. createHandler binds a Handler to a thread's looper, so that thread must already be
 * started.
 */
package com.bitmovin.player.core.offline2

import android.os.Handler
import android.os.HandlerThread
import androidx.media3.exoplayer.offline.Download
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
import com.bitmovin.player.core.offlineoptions.OfflineContentOptionsImpl
import com.bitmovin.player.core.offlineoptions.OfflineDownloadContext
import com.bitmovin.player.core.offlineoptions.OfflineOptions
import com.bitmovin.player.core.offlineoptions.VideoOption
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.offline.OfflineContent
import media.OfflineOptionKey
import java.util.UUID

internal fun buildContentId(streamId: String, content: OfflineContent): String {
    return prefixWithContentId(streamId, content)
}

/**
 * For example, period 1, group 0 and stream 3 give "1:0:3".
 */
private fun formatStreamKey(streamKey: OfflineOptionKey): String =
    "${streamKey.periodIndex}:${streamKey.groupIndex}:${streamKey.streamIndex}"

internal fun toStreamKey(streamKey: OfflineOptionKey): String {
    return formatStreamKey(streamKey)
}

/**
 * Plain concatenation that adds no separator between the directory and the stream id.
 */
private fun prefixWithContentId(streamId: String, content: OfflineContent): String {
    return OfflinePaths.getContentDirectory(content) + streamId
}

internal fun createOptionGroup(
    state: OfflineOptionEntryState,
    thumbnail: OfflineDownloadContext?,
): OfflineOptions {
    // Each call gets a fresh random id. The other fields are fixed, with key (0,0,0), and only
    // state comes from the caller.
    val entry = VideoOption(
        UUID.randomUUID().toString(),
        -1,
        null,
        null,
        null,
        -1,
        -1,
        -1.0f,
        OfflineOptionKey(0, 0, 0),
        state,
    )
    return OfflineContentOptionsImpl(listOf(entry), emptyList(), emptyList(), thumbnail)
}

internal fun getVideoAction(options: OfflineContentOptions): OfflineOptionEntryAction? {
    // Expects the first video option to be a VideoOfflineOptionEntry; an empty list or another
    // type makes the index or the cast throw.
    return (options.videoOptions[0] as VideoOfflineOptionEntry).action
}

/**
 * Queued and restarting both map to Suspended, and any unlisted value maps to NotDownloaded.
 */
internal fun Int.toOfflineState(): OfflineOptionEntryState {
    return when (this) {
        Download.STATE_QUEUED -> OfflineOptionEntryState.Suspended
        Download.STATE_STOPPED -> OfflineOptionEntryState.NotDownloaded
        Download.STATE_DOWNLOADING -> OfflineOptionEntryState.Downloading
        Download.STATE_COMPLETED -> OfflineOptionEntryState.Downloaded
        Download.STATE_FAILED -> OfflineOptionEntryState.Failed
        Download.STATE_REMOVING -> OfflineOptionEntryState.Deleting
        Download.STATE_RESTARTING -> OfflineOptionEntryState.Suspended
        else -> OfflineOptionEntryState.NotDownloaded
    }
}

internal fun OfflineOptionEntryState.nextState(state: Int): OfflineOptionEntryState {
    // A Failed entry ignores a STATE_QUEUED update, so a retry that is only queued still shows as
    // Failed until it reaches another state.
    return if (this == OfflineOptionEntryState.Failed && state == Download.STATE_QUEUED) {
        this
    } else {
        state.toOfflineState()
    }
}

internal fun createHandler(handlerThread: HandlerThread): Handler {
    return Handler(handlerThread.looper)
}
