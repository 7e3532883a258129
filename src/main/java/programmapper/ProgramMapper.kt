/*
 * Turns a carousel item into a preview-channel program and returns null at the first gap: no
 * content, no id, no title or name, or a type that cannot be parsed.
 */
package programmapper

import app.content.mapping.resolveImageUrl
import app.utils.contenttype.parseContentType
import channelmodel.ProgramEntry
import com.quanerex.android.mplay_tv.app.channels.model.ProgramType
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselItemDTO
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

/**
 * A carousel item as a program of the preview channel, opening the content's detail
 * (mplay-tv://vcp/{id}). Items without an id or title, and live contents, give null. Written
 * from its caller (ChannelsManager).
 */
class ProgramMapper {

    fun map(item: CarouselItemDTO): ProgramEntry? {
        val content = item.content ?: return null
        val contentId = content.contentId ?: return null
        // The title falls back to name, and the item is dropped only when both are null.
        val title = content.title ?: content.name ?: return null
        val contentType = content.type?.parseContentType() ?: return null
        // Maps content types to channel program types; any other type, live included, makes map
        // itself return null.
        val type = when (contentType) {
            ContentTypes.MOVIE -> ProgramType.MOVIE
            ContentTypes.SHOW -> ProgramType.TV_SERIES
            ContentTypes.EPISODE -> ProgramType.TV_EPISODE
            else -> return null
        }
        // The duration is multiplied by 1000 as seconds to milliseconds, so 90 becomes 90000, and
        // a null duration stays null.
        return ProgramEntry(
            contentId = contentId,
            type = type,
            title = title,
            description = content.description,
            posterArtUri = content.images?.let {
                // Picks the horizontal poster at resolution C for the content type; content
                // without images leaves posterArtUri null.
                resolveImageUrl(it, MPlayImageType.HORIZONTAL_POSTER, contentType, MPlayImagesResolution.C)
            },
            intentUri = "mplay-tv://vcp/$contentId",
            durationMillis = content.duration?.let { it * 1000 },
        )
    }
}
