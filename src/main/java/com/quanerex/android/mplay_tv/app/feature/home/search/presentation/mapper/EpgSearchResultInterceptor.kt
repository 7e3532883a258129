package com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper

import android.content.Context
import app.content.mapping.resolveImageUrl
import app.format.ContentTextFormatter
import app.live.epg.EpgListKt
import app.resources.StringResources
import app.utils.contenttype.parseContentType
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import mplay.search.PosterBadge
import mplay.search.SearchContentImages
import java.util.Locale

/**
 * Search interceptor that resolves result data using the EPG (Electronic Program Guide) of channels.
 *
 * ### Badge Logic
 * - **LIVE:** the program is currently airing.
 * - **SCHEDULED (date | time):** otherwise, the program's start day and time.
 * - No EPG program: no badge.
 *
 * ### Image Resolution
 * - EPG program image → VERTICAL_POSTER → SLOT_4.
 * - If that gives nothing: movies use the content poster, episodes the show poster.
 *
 * ### Duration Resolution
 * Live channels → start time of the cached EPG program. Everything else → null.
 */
class EpgSearchResultInterceptor(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    private val epgHandler: EpgListKt,
) : SearchResultBFFInterceptor() {

    /**
     * Set by validateData and read by resolveDuration, so duration reflects the last content
     * validated, not necessarily the receiver; one shared instance carries this state between
     * calls.
     */
    private var currentEpg: EpgDTO? = null

    override fun validateData(data: ContentDetailDTO) {
        currentEpg = data.findEpg()
    }

    override suspend fun mapToPresentation(dto: ContentDetailDTO): PosterBadge? {
        // Content with no current or upcoming program gets no badge at all.
        val epg = dto.findEpg() ?: return null
        return if (epg.isLive()) {
            PosterBadge(
                text = context.resources.getString(StringResources.liveLabel).uppercase(Locale.ROOT),
                type = BadgeComponentType.LIVE_SMALL,
            )
        } else {
            // A missing start time is formatted as 0L rather than skipped, so the badge still
            // shows day and time text.
            val dayDescription = textFormatter.formatDay(epg.startTime ?: 0L, addToday = true)?.uppercase()
            PosterBadge(
                text = "$dayDescription | ${textFormatter.formatTimeOnly(epg.startTime ?: 0L)}",
                type = BadgeComponentType.LIVE_SCHEDULE,
            )
        }
    }

    /**
     * Each step falls back only when the previous one yields null; an empty URL from the final
     * step is turned into null by takeIf.
     */
    override suspend fun toPresentation(dto: ContentDetailDTO): SearchContentImages {
        val epg = dto.findEpg()
        val posterUrl = epg?.let {
            // 1. EPG program image → VERTICAL_POSTER → SLOT_4.
            it.images?.let { images -> resolveImageUrl(
                images,
                MPlayImageType.VERTICAL_POSTER,
                dto.resolveContentType(),
                MPlayImagesResolution.RESOLUTION_SLOT_4,
            ) } ?: when {
                // 2. Movie: content poster → VERTICAL_POSTER → SLOT_4.
                it.type == "MOVIE" -> it.content?.images?.let { images ->
                    resolveImageUrl(
                        images,
                        MPlayImageType.VERTICAL_POSTER,
                        dto.resolveContentType(),
                        MPlayImagesResolution.RESOLUTION_SLOT_4,
                    )
                }
                // 3. Episode: show poster → VERTICAL_POSTER → SLOT_4.
                it.type == "EPISODE" -> it.content?.show?.images?.let { images ->
                    resolveImageUrl(
                        images,
                        MPlayImageType.VERTICAL_POSTER,
                        dto.resolveContentType(),
                        MPlayImagesResolution.RESOLUTION_SLOT_4,
                    )
                }
                else -> null
            }
        }?.takeIf { it.isNotEmpty() }

        return SearchContentImages(
            poster = posterUrl,
        )
    }

    /**
     * Depends on validateData having run first; without it currentEpg is null and channels return
     * null.
     */
    override fun ContentDetailDTO.resolveDuration(): Long? {
        val epg = currentEpg
        val startTime = epg?.startTime
        // Live events also reach this interceptor but fall into else and get no duration.
        return when (type?.parseContentType(tags)) {
            // Channels: start time of the EPG program cached by validateData.
            ContentTypes.LIVECHANNEL -> startTime
            else -> null
        }
    }

    /**
     * Finds the most relevant EpgDTO for the given content.
     * Prioritizes the currently-airing program; falls back to the next upcoming one.
     */
    private fun ContentDetailDTO.findEpg(): EpgDTO? =
        epg?.let { epgHandler.findCurrent(it) } ?: epg?.let { epgHandler.findNextUpcoming(it) }

    /**
     * Determines whether the given program is currently airing.
     */
    private fun EpgDTO.isLive(): Boolean = epgHandler.isLive(this)
}
