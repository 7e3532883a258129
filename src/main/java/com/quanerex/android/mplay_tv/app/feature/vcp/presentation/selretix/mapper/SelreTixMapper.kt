package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.selretix.mapper

import carousel.Carousel
import carousel.CarouselContent
import carousel.CarouselRawData
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import schedule.SelreTixParams

class SelreTixMapper(private val bffInterceptor: SelreTixBFFInterceptor) {
    suspend fun toPresentation(
        selreTix: List<EpgDTO>,
        channelParams: SelreTixParams,
        screenId: String,
        screenName: String
    ): Carousel = DataTransformationTracker.trackDataTransformation(
        dataType = "channel_schedule",
        sourceSize = selreTix.size,
        activityName = screenId,
        fragmentName = screenName
    ) {
        // Items keep the order of selreTix, one per entry, and an empty schedule yields a
        // carousel with no items; the title joins the interceptor label and channel name with one
        // space.
        Carousel(
            type = PosterTypes.LIVE_CHANNELS,
            title = "${bffInterceptor.getLabel()} ${channelParams.channelName}",
            content = selreTix.map { toSelreTixContent(it, channelParams) },
            id = channelParams.channelId,
            position = 0
        )
    }

    /**
     * Each schedule entry gets its own coroutineScope, so all ten interceptor lookups run
     * concurrently and the call returns only after every one finishes; if any lookup throws, the
     * scope cancels the others and the exception propagates out of toPresentation.
     */
    private suspend fun toSelreTixContent(epgDTO: EpgDTO, channelParams: SelreTixParams) = coroutineScope {
        // A null content id becomes an empty string, so every item always carries a non-null id
        // even when the interceptor finds none.
        val contentId = async { bffInterceptor.getTitle(epgDTO).orEmpty() }
        val title = async { bffInterceptor.getImageUrl(epgDTO) }
        val episodeTile = async { bffInterceptor.getEpisodeLabel(epgDTO) }
        val description = async { bffInterceptor.getSlug(epgDTO) }
        val contentType = async { bffInterceptor.getContentType(epgDTO) }
        val scheduleBadge = async { bffInterceptor.buildBadges(epgDTO) }
        val subtitle = async { bffInterceptor.getDetails(epgDTO) }
        val images = async { bffInterceptor.getImages(epgDTO, channelParams.fallbackImage) }
        val progress = async { bffInterceptor.buildCard(epgDTO) }
        val rating = async { bffInterceptor.getRating(epgDTO) }

        // The interceptor's naming does not match the carousel's: its getTitle gives the id, its
        // getImageUrl the name, the episode label fills episodeTitle, the slug fills description,
        // and the interceptor's details fill subtitle.
        CarouselContent(
            carouselId = channelParams.channelId,
            contentType = contentType.await(),
            carouselType = PosterTypes.UNSPECIFIED,
            title = title.await(),
            episodeTitle = episodeTile.await(),
            description = description.await(),
            id = contentId.await(),
            subtitle = subtitle.await(),
            images = images.await(),
            rating = rating.await(),
            progress = progress.await(),
            badges = scheduleBadge.await(),
            rawData = CarouselRawData(startTime = epgDTO.startTime)
        )
    }
}
