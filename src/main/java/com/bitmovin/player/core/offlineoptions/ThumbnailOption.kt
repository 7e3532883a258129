/*
 * Thumbnail entry built on OfflineOptionEntry2 with bitrate -1 and no mime type, codecs or
 * language. Its key defaults to (0, 0, 0).
 */
package com.bitmovin.player.core.offlineoptions

import media.OfflineOptionKey
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState

internal class ThumbnailOption(
    id: String?,
    trackKey: OfflineOptionKey = OfflineOptionKey(0, 0, 0),
    state: OfflineOptionEntryState,
) : OfflineOptionEntry2(id, -1, null, null, null, trackKey, state), OfflineDownloadContext {
}
