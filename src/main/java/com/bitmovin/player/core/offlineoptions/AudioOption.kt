/*
 * Audio entry in the offline options that adds channel count and sample rate to the shared fields
 * of OfflineOptionEntry2, whose action setter checks requested actions against the entry's state.
 */
package com.bitmovin.player.core.offlineoptions

import media.OfflineOptionKey
import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState

internal class AudioOption(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    override val channelCount: Int,
    override val sampleRate: Int,
    streamKey: OfflineOptionKey,
    state: OfflineOptionEntryState,
) : OfflineOptionEntry2(id, bitrate, mimeType, codecs, language, streamKey, state), InternalOfflineOptionEntry, AudioOfflineOptionEntry
