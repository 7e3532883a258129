package channelmodel

import com.quanerex.android.mplay_tv.app.channels.model.ProgramType

/**
 * One program of the preview channel: a content of the carousel and the link that opens it.
 * Written from its callers (ProgramMapper, ChannelStore).
 */
data class ProgramEntry(
    val contentId: String,
    val type: ProgramType,
    val title: String,
    val description: String?,
    val posterArtUri: String?,
    val intentUri: String,
    val durationMillis: Long?,
)
