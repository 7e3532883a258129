/*
 * Video entry in the offline options that adds width, height and frame rate to the shared fields
 * of OfflineOptionEntry2, which checks any requested action against the entry's state.
 */
package com.bitmovin.player.core.offlineoptions

import media.OfflineOptionKey
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry

internal class VideoOption(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    override val width: Int,
    override val height: Int,
    override val frameRate: Float,
    streamKey: OfflineOptionKey,
    state: OfflineOptionEntryState,
) : OfflineOptionEntry2(id, bitrate, mimeType, codecs, language, streamKey, state), InternalOfflineOptionEntry, VideoOfflineOptionEntry
