package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import auth2.TokenStorage
import app.detail2.ContentDetailFactory
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import app.epg.presentation.ContentDetailMapper2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ContentDetailMapper(
    private val bffFactory: ContentDetailFactory,
    private val config: TokenStorage? = null
) {

    /**
     * The extension is only callable inside a ContentDetailMapper scope, for example via run or
     * with.
     */
    suspend fun ContentDetailResponse.toPresentation(
        related: Boolean = false,
        epgStartTime: Long? = null,
        origin: String = "unknown",
        subOrigin: String? = null
    ) = DataTransformationTracker.trackDataTransformation(
        entityType = "content_detail",
        entityCount = 1,
        origin = origin,
        subOrigin = subOrigin
    ) {
        coroutineScope {
            // All nine lookups run as children of this coroutineScope, so if one fails the others
            // are cancelled and the exception propagates out of toPresentation.
            ContentDetailMapper2(bffFactory).run {
                // Each section of the detail is mapped concurrently
                val badges = async { getBadges(this@toPresentation) }
                val buttonList = async {
                    // A missing TokenStorage counts as having no refresh token, so the button list
                    // is built for a user without one.
                    getButtonList(this@toPresentation, config?.hasRefreshToken() ?: false)
                }
                val castDetails = async { toCastDetails(this@toPresentation) }
                val channelName = async { getChannelName(this@toPresentation) }
                val contentDescriptor = async { getRatingLabels(this@toPresentation) }
                val contentId = async { getContentId(this@toPresentation) }
                val contentProvider = async { getContentProvider(this@toPresentation) }
                val country = async { getCountry(this@toPresentation) }
                val creators = async { getCreators(this@toPresentation) }
                // The awaits only gather results that already started. Their order here doesn't
                // change how the mapping overlaps.
                ContentDetail(
                    id = contentId.await(),
                    channelName = channelName.await(),
                    badges = badges.await(),
                    buttonList = buttonList.await(),
                    castDetails = castDetails.await(),
                    contentDescriptor = contentDescriptor.await(),
                    contentProvider = contentProvider.await(),
                    country = country.await(),
                    creators = creators.await(),
                    epgStartTime = epgStartTime,
                    related = related
                )
            }
        }
    }

    suspend fun toPresentationDetailList(list: List<ContentDetailDTO>, origin: String, subOrigin: String) =
        DataTransformationTracker.trackDataTransformation(
            entityType = "content_detail",
            entityCount = list.size,
            origin = origin,
            subOrigin = subOrigin
        ) {
            // Items are mapped one after another, each with its own concurrent sections. An empty
            // list yields an empty list but is still tracked, with entityCount 0.
            list.map {
                toPresentationFromDto(it)
            }
        }

    /**
     * DTO conversions always mark the detail as related. They are also always tracked with origin
     * "unknown" and no subOrigin.
     */
    suspend fun toPresentationFromDto(dto: ContentDetailDTO) =
        ContentDetailResponse(dto).toPresentation(true)
}
