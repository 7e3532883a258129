/*
 * Base for the offline option entries: it stores the descriptive fields, stream key and download
 * state, and guards the action the user requests.
 */
package com.bitmovin.player.core.offlineoptions

import media.OfflineOptionKey
import com.bitmovin.player.api.deficiency.exception.IllegalOperationException
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState

internal abstract class OfflineOptionEntry2(
    override val id: String?,
    override val bitrate: Int,
    override val mimeType: String?,
    override val codecs: String?,
    override val language: String?,
    override val streamKey: OfflineOptionKey,
    override val state: OfflineOptionEntryState,
) : InternalOfflineOptionEntry {
    /**
     * Clearing to null always succeeds. A non-null action is first checked by
     * ActionRequest.validate against state, and field changes only if that call returns, so a
     * rejected value keeps the previous action.
     */
    @set:Throws(IllegalOperationException::class)
    override var action: OfflineOptionEntryAction? = null
        set(value) {
            if (value == null) {
                field = null
                return
            }
            ActionRequest.validate(state, value)
            field = value
        }
}
