/*
 * Turns a ContentDetailResponse into text, pills, image URLs, seasons, cast details and progress
 * values for a content detail screen. Most getters read the nested show first, then the content
 * itself, and fall back to an empty string, an empty list or null. Playback progress counts only
 * where hasStatedPlayback is true; in that case the in-progress episode supplies titles, cast,
 * images and season and episode numbers. getContentType asks the text formatter for the type and
 * defaults to MOVIE; that type picks the branch in getMainLabel, getProgressLabel, getCastPreview
 * and getCastNames. Restrictions go through the injected resolver, and localized words come from
 * the context's resources, so calls share no state beyond these collaborators.
 */
package app.epg.presentation

import android.content.Context
import app.format.ContentTextFormatter
import app.content.mapping.resolveImageUrl
import details.ContentDetailResolver
import app.resources.ColorIds
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentSeasonDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentCastDetails
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetailPill
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetailRawInformation
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentProgress
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentSeason
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import ui.actions.ContentButtonsProvider

/**
 * Maps ContentDetailResponse into presentation values and models.
 */
open class ContentDetailMapper2(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    private val restrictionManager: RestrictedInformationResolver,
    private val sectionProvider: ContentButtonsProvider?,
) : ContentDetailResolver {
    /**
     * Returns the show's id when the content has a show, otherwise the content's own id, and an
     * empty string when neither exists; getSynopsisText gives the same value.
     */
    open fun getSynopsis(
        response: ContentDetailResponse
    ): String {
        return response.content?.show?.id ?: response.content?.id ?: ""
    }

    /**
     * Show seasons take precedence over the content's own seasons, and each DTO is mapped by
     * toSeason below; a response with neither list yields an empty list.
     */
    open fun getSeasons(
        response: ContentDetailResponse
    ): List<ContentSeason> {
        return response.content?.show?.seasons?.toSeasons() ?: response.content?.seasons?.toSeasons()
            ?: emptyList()
    }

    open fun toRawInformation(
        response: ContentDetailResponse
    ): ContentDetailRawInformation {
        // The resolver returns at most one restriction type, so restrictedIds holds zero or one
        // id; a null content or a missing restrictedBy is passed as an empty list.
        val restrictedIds =
            restrictionManager.getRestrictedInformation(response.content?.restrictedBy ?: emptyList()).let {
                it?.let { type -> listOf(type.id) } ?: emptyList()
            }
        return ContentDetailRawInformation(
            duration = response.content?.duration,
            contentType = response.content?.type,
            restrictionList = restrictedIds,
            genres = response.content?.genres ?: emptyList(),
        )
    }

    /**
     * Reads restrictedBy from the top-level response rather than from content as toRawInformation
     * does, and produces a pill only when toRestrictionPill maps the resolved type to one.
     */
    override fun getRestrictionPill(
        response: ContentDetailResponse
    ): ContentDetailPill? {
        return restrictionManager.getRestrictedInformation(response.restrictedBy ?: emptyList())?.let {
            toRestrictionPill(it)
        }
    }

    fun toRestrictionPill(type: RestrictedInformationType): ContentDetailPill? {
        // The when has no else branch, so a new RestrictedInformationType needs a branch here;
        // only the two NBCU types yield a RESTRICTED pill with the localized restricted text, and
        // the rest yield no pill.
        return when (type) {
            RestrictedInformationType.NBCU_NOT_LOGGED,
            RestrictedInformationType.NBCU_BLOCK -> ContentDetailPill(getRestrictedText(), PillType.RESTRICTED)

            RestrictedInformationType.NOT_LOGGED,
            RestrictedInformationType.NOT_ATP_MLB,
            RestrictedInformationType.UNDER_AGE_BLOCK -> null
        }
    }

    fun getRestrictedText(): String {
        return context.resources.getString(StringResources.restricted)
    }

    /**
     * With stated playback the episode title path is used, which still falls back to the content
     * description; otherwise the content description, or empty.
     */
    fun getDisplayTitle(response: ContentDetailResponse): String {
        val hasProgress = response.progress?.hasStatedPlayback == true
        return if (hasProgress) getEpisodeTitle(response) else response.content?.description ?: ""
    }

    /**
     * A show with stated playback uses the in-progress episode's cast, any other case the
     * content's cast; only the first three names are kept, so [A, B, C, D] gives the localized
     * cast word followed by ": A, B, C". A missing list returns an empty string, while an empty
     * list still returns the prefix with nothing after it.
     */
    override fun getCastPreview(response: ContentDetailResponse): String {
        val separator = context.resources.getString(StringResources.cast)
        val isShow = getContentType(response) == ContentTypes.SHOW
        val hasProgress = response.progress?.hasStatedPlayback == true
        val castList =
            if (isShow && hasProgress) response.progress?.episode?.cast else response.content?.cast
        val contributors = castList?.take(3)?.joinToString(", ") ?: return ""
        return "$separator: $contributors"
    }

    /**
     * The match is case-sensitive and may fall anywhere in the provider string; a missing provider
     * gives false.
     */
    open fun isNbcuContent(response: ContentDetailResponse): Boolean {
        return response.content?.contentProvider?.contains("NBCU") == true
    }

    /**
     * Gives a fixed false here; being an override in an open class it stays overridable, like the
     * open defaults below that return null or an empty list.
     */
    override fun isTrailerAvailable(response: ContentDetailResponse): Boolean {
        return false
    }

    open fun getTrailerUrl(response: ContentDetailResponse): String? {
        return null
    }

    override fun getBadgeText(response: ContentDetailResponse): String? {
        return null
    }

    open fun getRecommendations(response: ContentDetailResponse): List<AttrsBadgeComponent> {
        return emptyList()
    }

    /**
     * Returns an empty list when no provider was injected; otherwise the provider builds the
     * buttons with the given enabled flag.
     */
    fun getContentButtons(response: ContentDetailResponse, enabled: Boolean) =
        sectionProvider?.buildButtons(response, enabled) ?: emptyList()

    /**
     * Name lists drop entries whose name is null, and the duration text comes from the formatter
     * given the type, duration and season count, with show seasons first. A missing year becomes
     * the string "0" in age.
     */
    open fun toCastDetails(response: ContentDetailResponse): ContentCastDetails {
        return ContentCastDetails(
            cast = response.content?.castDetails?.actors?.mapNotNull { it.name } ?: emptyList(),
            description = response.content?.show?.description ?: response.content?.description ?: "",
            directors = response.content?.castDetails?.directors?.mapNotNull { it.name } ?: emptyList(),
            creators = response.content?.castDetails?.creators?.mapNotNull { it.name } ?: emptyList(),
            duration = textFormatter.formatDuration(
                response.content?.type,
                response.content?.duration,
                response.content?.show?.seasons?.size ?: response.content?.seasons?.size,
            ) ?: "",
            age = (response.content?.year ?: 0).toString(),
            genres = response.content?.genres?.joinToString(", ") ?: "",
            rating = response.content?.rating?.ageClassification ?: "",
            contentAdvice = response.content?.rating?.contentDescriptor?.joinToString(", ") ?: "",
        )
    }

    /**
     * Prefers the show's name over the content's name, and gives empty when both are absent.
     */
    open fun getOriginalTitle(response: ContentDetailResponse): String {
        return response.content?.show?.name ?: response.content?.name ?: ""
    }

    open fun getRating(response: ContentDetailResponse): String {
        return response.content?.rating?.ageClassification ?: ""
    }

    open fun getCountry(response: ContentDetailResponse): String {
        return response.content?.country ?: ""
    }

    open fun onContentLoaded(data: ContentDetailResponse) {
    }

    /**
     * A missing type is passed to the formatter as an empty string.
     */
    open fun getFormattedTitle(response: ContentDetailResponse): String {
        return textFormatter.getTypeLabel(response.content?.type ?: "")
    }

    /**
     * For shows the in-progress episode's id is returned without checking hasStatedPlayback; any
     * other or unparsable type returns the content id, and a null id gives empty.
     */
    open fun getTitleForType(response: ContentDetailResponse): String {
        return when (textFormatter.parseContentType(response.content?.type)) {
            ContentTypes.SHOW -> response.progress?.episode?.id
            else -> response.content?.id
        } ?: ""
    }

    /**
     * The season count prefers the size of the show's seasons list over the content's, as in
     * toCastDetails.
     */
    open fun getSummaryLine(response: ContentDetailResponse): String {
        return textFormatter.buildDetailLine(
            genres = response.content?.genres ?: emptyList(),
            year = response.content?.year,
            type = response.content?.type ?: "",
            duration = response.content?.duration,
            seasons = response.content?.show?.seasons?.size ?: response.content?.seasons?.size,
        )
    }

    open fun getTags(response: ContentDetailResponse) = response.content?.tags ?: emptyList()

    /**
     * Falls back to MOVIE when the type is missing or cannot be parsed, so every branch here that
     * checks for SHOW or EPISODE treats unknown content as a movie.
     */
    open fun getContentType(response: ContentDetailResponse): ContentTypes {
        return textFormatter.parseContentType(response.content?.type) ?: ContentTypes.MOVIE
    }

    /**
     * Joins director names with commas: the in-progress episode's directors for a show with stated
     * playback, otherwise the content's directors, and empty when that list is missing.
     */
    override fun getCastNames(response: ContentDetailResponse): String {
        val allCast =
            when {
                getContentType(response) == ContentTypes.SHOW && response.progress?.hasStatedPlayback == true -> {
                    response.progress?.episode?.directors?.joinToString(", ") ?: ""
                }

                else -> {
                    response.content?.directors?.joinToString(", ") ?: ""
                }
            }
        return allCast
    }

    open fun getDuration(response: ContentDetailResponse): Long? {
        return null
    }

    /**
     * Unlike getFallbackTitle, this skips the hasStatedPlayback check, so any progress episode
     * description wins.
     */
    fun getEpisodeTitle(response: ContentDetailResponse): String {
        return response.progress?.episode?.description ?: response.content?.description ?: ""
    }

    /**
     * Resolves a PREVIEW image at resolution F from the show's images first, then the content's,
     * and gives null when neither resolves to a URL.
     */
    fun getPreviewImageUrl(response: ContentDetailResponse): String? {
        return response.content?.show?.images?.let { resolveImageUrl(it, MPlayImageType.PREVIEW, getContentType(response), MPlayImagesResolution.F) }
            ?: response.content?.images?.let { resolveImageUrl(it, MPlayImageType.PREVIEW, getContentType(response), MPlayImagesResolution.F) }
    }

    /**
     * Shows and episodes use getDisplayTitle; every other type, including the MOVIE default, uses
     * getFallbackTitle.
     */
    override fun getMainLabel(response: ContentDetailResponse): String {
        return when (getContentType(response)) {
            ContentTypes.SHOW ->
                getDisplayTitle(response)

            ContentTypes.EPISODE ->
                getDisplayTitle(response)

            else ->
                getFallbackTitle(response)
        }
    }

    /**
     * Returns the content's siteId, or empty when it is absent.
     */
    open fun getSubtitle(response: ContentDetailResponse): String {
        return response.content?.siteId ?: ""
    }

    override fun getProgressLabel(response: ContentDetailResponse): String? {
        // Only shows and episodes get a label; any other type returns null at once.
        val type = getContentType(response)
        if (type != ContentTypes.SHOW && type != ContentTypes.EPISODE) {
            return null
        }

        val progress =
            response.progress
                ?.takeIf { it.hasStatedPlayback == true }

        // Shows only get a label while there is playback progress
        if (type == ContentTypes.SHOW && progress == null) {
            return null
        }

        // Each part prefers the stated-playback episode and falls back to content fields, so an
        // episode with no progress uses its own seasonIndex, episodeLabel and name.
        val season = progress?.episode?.seasonIndex ?: response.content?.seasonIndex
        val episode = progress?.episode?.index ?: response.content?.episodeLabel
        val title = progress?.episode?.title ?: response.content?.name

        // Missing parts are left out: season 2, episode 5 and title Pilot give "T2:E5 | Pilot", no
        // season gives ":E5 | Pilot", and all three missing give an empty string.
        return buildString {
            append(season?.let { "T$it" } ?: "")
            append(episode?.let { ":E$it" } ?: "")
            append(title?.let { " | $it" } ?: "")
        }
    }

    /**
     * Uses the episode description only while playback is stated, then the content description,
     * then empty.
     */
    fun getFallbackTitle(response: ContentDetailResponse): String {
        return response.progress
            ?.takeIf { it.hasStatedPlayback == true }
            ?.episode
            ?.description ?: response.content?.description ?: ""
    }

    override fun getSynopsisText(response: ContentDetailResponse): String {
        return response.content?.show?.id ?: response.content?.id ?: ""
    }

    /**
     * Joins the show's createdBy list with commas, else the content's, and gives empty when both
     * are absent.
     */
    open fun getGenresText(response: ContentDetailResponse): String {
        val source = response.content?.show?.createdBy ?: response.content?.createdBy
        return (source ?: emptyList()).joinToString(", ")
    }

    /**
     * The progress season takes priority, and its episode index is interpolated even when null, so
     * season 3 with no index gives "T3:Enull". Without a progress season, content that has a show
     * uses its own seasonIndex and episodeLabel the same way; otherwise the result is null.
     */
    override fun getSeasonEpisodeLabel(response: ContentDetailResponse): String? {
        val progressSeason = response.progress?.episode?.seasonIndex?.toInt()
        val episodeIndex = response.progress?.episode?.index
        return if (progressSeason != null) {
            "T$progressSeason:E$episodeIndex"
        } else {
            val content = response.content
            if (content?.show != null) {
                "T${content.seasonIndex}:E${content.episodeLabel}"
            } else {
                null
            }
        }
    }

    override fun toProgress(response: ContentDetailResponse): ContentProgress? {
        // Returns a ContentProgress in every case. Episode number, id and season index prefer the
        // progress episode whether or not playback is stated, then content values, then empty or
        // 0.
        return ContentProgress(
            progress =
                // A percentage is only shown once at least 20 has been watched
                if (response.progress?.hasStatedPlayback == true &&
                    (response.progress?.elapsedSeconds ?: 0L) >= 20L
                ) {
                    // Total prefers the episode duration, then the content duration, then 0;
                    // elapsedSeconds is passed as currentMs to the formatter, which computes the
                    // percent.
                    val currentMs = response.progress?.elapsedSeconds ?: 0L
                    val totalMs =
                        response.progress?.episode?.duration ?: response.content?.duration
                            ?: 0L
                    textFormatter.getPercent(
                        currentMs = currentMs,
                        totalMs = totalMs,
                    )
                } else {
                    // Below the threshold or without stated playback, progress is null while
                    // progressLabel is still computed from the same values.
                    null
                },
            progressLabel =
                textFormatter.formatRemainingMs(
                    currentMs = response.progress?.elapsedSeconds ?: 0L,
                    totalMs = response.progress?.episode?.duration ?: response.content?.duration
                    ?: 0L,
                ),
            episodeNumber = response.progress?.episode?.index ?: response.content?.episodeLabel
            ?: "",
            episodeId = response.progress?.episode?.id ?: response.content?.id ?: "",
            seasonIndex = response.progress?.episode?.seasonIndex ?: response.content?.seasonIndex ?: 0,
            currentSeasonId =
                response.content?.seasons?.find {
                    // Picks the content season whose index equals the progress episode's season
                    // index, else the content's seasonIndex; currentSeasonId is null when no
                    // season matches.
                    it.index == (response.progress?.episode?.seasonIndex
                        ?: response.content?.seasonIndex)
                }?.id,
            color = ColorIds.progressBar,
        )
    }

    override fun getImageUrl(
        response: ContentDetailResponse,
        isBackdrop: Boolean,
    ): String {
        // Backdrops use HORIZONTAL_POSTER at resolution C from show images, then content images.
        // Otherwise a stated-playback episode preview at F wins, then getPreviewImageUrl; a null
        // content or no resolvable image gives an empty string.
        val url =
            response.content?.let { content ->
                if (isBackdrop) {
                    content.show?.images?.let { resolveImageUrl(it, MPlayImageType.HORIZONTAL_POSTER, getContentType(response), MPlayImagesResolution.C) }
                        ?: content.images?.let { resolveImageUrl(it, MPlayImageType.HORIZONTAL_POSTER, getContentType(response), MPlayImagesResolution.C) }
                } else {
                    response.progress
                        ?.takeIf { it.hasStatedPlayback == true }
                        ?.episode?.images?.let { resolveImageUrl(it, MPlayImageType.PREVIEW, getContentType(response), MPlayImagesResolution.F) }
                        ?: getPreviewImageUrl(response)
                }
            }
        return url ?: ""
    }

    /**
     * Returns null rather than an empty string when there are no content descriptors; an empty
     * list gives an empty string.
     */
    open fun getRatingLabels(response: ContentDetailResponse): String? {
        val labels = response.content?.rating?.contentDescriptor
        return labels?.joinToString(", ")
    }

    /**
     * A missing count becomes 0, so 8 gives "8 " plus the localized episodes word. The title is
     * the season word with its first letter titlecased, followed by the raw index, which prints as
     * null when missing even though the numeric index field becomes 0.
     */
    fun ContentSeasonDTO.toSeason(): ContentSeason {
        val episodesLabel = "${episodesCount ?: 0} " + context.resources.getString(StringResources.episodes)
        val seasonWord = context.resources.getString(StringResources.season).replaceFirstChar { it.titlecaseChar() }
        return ContentSeason(
            id ?: "",
            episodesCount ?: 0,
            episodesLabel,
            index ?: 0,
            "$seasonWord $index",
        )
    }

    /**
     * Keeps list order; it is declared inside the mapper because toSeason reads strings through
     * context.
     */
    fun List<ContentSeasonDTO>.toSeasons(): List<ContentSeason> {
        return map { it.toSeason() }
    }
}
