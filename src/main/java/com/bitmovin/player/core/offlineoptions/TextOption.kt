/*
 * Text track entry in the offline options. It adds no fields of its own and takes its state,
 * stream key and action checks from OfflineOptionEntry2.
 */
package com.bitmovin.player.core.offlineoptions

import media.OfflineOptionKey
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry

internal class TextOption(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    streamKey: OfflineOptionKey,
    state: OfflineOptionEntryState,
) : OfflineOptionEntry2(id, bitrate, mimeType, codecs, language, streamKey, state), InternalOfflineOptionEntry, TextOfflineOptionEntry
