/*
 * Immutable holder of the video, audio and text option lists plus an optional thumbnail option,
 * exposed through OfflineOptions; thumbnailOption may be null.
 */
package com.bitmovin.player.core.offlineoptions

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry

internal class OfflineContentOptionsImpl(
    override val videoOptions: List<VideoOfflineOptionEntry>,
    override val audioOptions: List<AudioOfflineOptionEntry>,
    override val textOptions: List<TextOfflineOptionEntry>,
    override val thumbnailOption: OfflineDownloadContext?,
) : OfflineOptions
