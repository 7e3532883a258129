/*
 * Converts content detail responses into ContentDetail presentation models. toPresentation asks
 * bffFactory for a helper built from the response and the optional EPG start time, then fills each
 * ContentDetail field from that helper's functions. Six of those functions start as async children
 * and are awaited while the constructor arguments are evaluated. Each conversion is wrapped in
 * DataTransformationTracker.trackDataTransformation under the "content_detail" label. The DTO
 * entry points wrap each DTO in a ContentDetailResponse and map it with related set to true.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import auth2.TokenStorage
import app.detail2.ContentDetailFactory
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * config is optional; when it is null, the button list is built as if no refresh token exists.
 */
class ContentDetailMapper(
    private val bffFactory: ContentDetailFactory,
    private val config: TokenStorage? = null
) {

    /**
     * As a member extension, this is callable only where a ContentDetailMapper is in scope as a
     * receiver. sourceSize is fixed at 1 because one response is mapped, and related is passed
     * only to image.
     */
    suspend fun ContentDetailResponse.toPresentation(
        related: Boolean = false,
        epgStartTime: Long? = null,
        origin: String = "unknown",
        subOrigin: String? = null
    ) = DataTransformationTracker.trackDataTransformation(
        dataType = "content_detail",
        sourceSize = 1,
        activityName = origin,
        fragmentName = subOrigin
    ) {
        coroutineScope {
            // All lookups run as children of this coroutineScope, so if one fails the others are
            // cancelled and the exception propagates out of toPresentation.
            bffFactory.create(this@toPresentation, epgStartTime).run {
                // Inside run, this refers to the factory's product, so the receiver response is
                // captured by its label.
                val response = this@toPresentation
                // Each section of the detail is mapped concurrently
                val badges = async { getRecommendations(response) }
                val buttonList = async {
                    // A null config and a config without a refresh token both pass false here.
                    getContentButtons(response, config?.hasRefreshToken() ?: false)
                }
                val castDetails = async { toCastDetails(response) }
                val contentDescriptor = async { getRatingLabels(response) }
                val country = async { getCountry(response) }
                val creators = async { getGenresText(response) }
                // Arguments are evaluated in order, so the plain calls run on this coroutine and
                // each await suspends at its position, rethrowing its child's failure.
                ContentDetail(
                    descriptionId = descriptionId(response),
                    relatedId = relatedId(response),
                    contentId = getTitleForType(response),
                    typeLabel = typeLabel(response),
                    currentEpisode = currentEpisode(response),
                    title = title(response),
                    episodeTitle = episodeTitle(response),
                    description = description(response),
                    subtitle = subtitle(response),
                    image = image(response, related),
                    ratingLabel = ratingLabel(response),
                    principalCast = principalCast(response),
                    directedBy = directedBy(response),
                    creators = creators.await(),
                    contentDescriptor = contentDescriptor.await(),
                    siteId = siteId(response),
                    type = type(response),
                    country = country.await(),
                    progress = progress(response),
                    seasons = seasons(response),
                    badges = badges.await(),
                    castDetails = castDetails.await(),
                    pill = pill(response),
                    contentProvider = isNbcuContent(response),
                    buttonList = buttonList.await(),
                    startTime = startTime(response),
                    channelName = response.content?.name,
                    rawData = raw(response),
                    fallbackImage = fallbackImage(response),
                    isLive = isLive(response),
                    tags = tags(response)
                )
            }
        }
    }

    /**
     * Unlike toPresentation, subOrigin is required and non-null here.
     */
    suspend fun toPresentationDetailList(list: List<ContentDetailDTO>, origin: String, subOrigin: String) =
        DataTransformationTracker.trackDataTransformation(
            dataType = "content_detail",
            sourceSize = list.size,
            activityName = origin,
            fragmentName = subOrigin
        ) {
            // Items are mapped one after another, each with its own concurrent sections. An empty
            // list yields an empty list but is still tracked, with sourceSize 0.
            list.map {
                // Each item is tracked again by its own nested toPresentation call, with origin
                // "unknown" and no subOrigin, since only related is passed.
                toPresentationFromDto(it)
            }
        }

    /**
     * related = true reaches image as image(response, true).
     */
    suspend fun toPresentationFromDto(dto: ContentDetailDTO) =
        ContentDetailResponse(dto).toPresentation(true)
}
