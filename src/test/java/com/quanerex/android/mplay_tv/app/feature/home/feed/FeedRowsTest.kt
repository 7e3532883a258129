package com.quanerex.android.mplay_tv.app.feature.home.feed

import app.config3.SiteConfig
import app.network3.RetrofitBuilder
import carousel.api.CarouselApi
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.CarouselRemoteImpl
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import device.DeviceInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsApi
import stubs.TvApiStub

/**
 * The first feed tab's rows as the feed reads them: the carousels that the site's config lists
 * for the tab, each carousel's page of items from the TV API (its stand-in), at most the poster
 * type's limit; a carousel the API doesn't know ends in the code's network error.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRowsTest {
    private lateinit var stub: TvApiStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
    }

    @After
    fun tearDown() {
        stub.close()
        SiteConfig.defaultSiteId = "MLA"
    }

    @Test
    fun firstTabCarouselsGiveTheirRowsAndAnUnknownOneTheNetworkError() = runBlocking {
        SiteConfig.defaultSiteId = "MLM"
        val builder = { RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()) }
        val config = ConfigRemoteImpl(builder().create(SettingsApi::class.java)).getConfig()
        val repository = CarouselDataRepository(CarouselRemoteImpl(builder().create(CarouselApi::class.java)))

        val carousels = config.home?.carousels.orEmpty().sortedBy { it.position }.mapNotNull { it.id }
        assertEquals(listOf("mlm-featured", "mlm-trending"), carousels)
        val featured = repository.getCarousel(carousels[0], GroupsBodyRequest(), PosterTypes.MAIN_SLIDER.limit).first()
        assertEquals("mlm-featured", featured.pivot)
        assertEquals(listOf("Destacados 1", "Destacados 2", "Destacados 3", "Destacados 4"), featured.items?.map { it.content?.title })
        val trending = repository.getCarousel(carousels[1], GroupsBodyRequest(), PosterTypes.RANKING.limit).first()
        assertEquals(PosterTypes.RANKING.limit, trending.items?.size)

        val unknown = runCatching { repository.getCarousel("mlm-nothing", GroupsBodyRequest()).first() }
        assertEquals(404, (unknown.exceptionOrNull() as NetworkException.NetworkErrorException).code)
    }
}
