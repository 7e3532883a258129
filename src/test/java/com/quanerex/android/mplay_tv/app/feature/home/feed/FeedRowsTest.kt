/*
 * Tests that wire the carousel data layer to a TvApiStub server that is started fresh for each
 * test. A RetrofitBuilder aimed at the stub's base URL builds the SettingsApi and CarouselApi
 * clients. ConfigRemoteImpl reads the site config, and CarouselDataRepository or
 * CarouselResponseUseCase fetch each carousel as a flow whose first emission is checked. The site
 * comes from the global SiteConfig.defaultSiteId. Each test sets it before building clients, and
 * tearDown puts it back to "MLA", so both tests rely on that reset running after each one.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed

import app.config3.SiteConfig
import app.monitoring6.MetricsTracker
import app.uicomponents.poster.PosterTypeMapper
import carousel2.CarouselState
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.CarouselResponseUseCase
import metrics.MetricsSignal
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
import kotlinx.coroutines.flow.toList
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
 * type's limit; a carousel the API doesn't know ends in the code's network error. A carousel
 * with fewer than ten items is dropped (and counted) unless its kind shows few by design.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRowsTest {
    /**
     * Started in setUp and closed in tearDown, so each test gets its own server and base URL.
     */
    private lateinit var stub: TvApiStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
    }

    @After
    fun tearDown() {
        stub.close()
        // defaultSiteId is process-wide static state; resetting it keeps the "MLM" set here from
        // reaching later tests in the same process.
        SiteConfig.defaultSiteId = "MLA"
    }

    @Test
    fun firstTabCarouselsGiveTheirRowsAndAnUnknownOneTheNetworkError() = runBlocking {
        // Set before any client is built, so the config read below lists this site's carousels, as
        // the asserted ids show.
        SiteConfig.defaultSiteId = "MLM"
        // A lambda rather than one builder, so each create call below starts from a new builder;
        // both clients share the stub URL and device info.
        val builder = { RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()) }
        val config = ConfigRemoteImpl(builder().create(SettingsApi::class.java)).getConfig()
        val repository = CarouselDataRepository(CarouselRemoteImpl(builder().create(CarouselApi::class.java)))

        // Carousels are ordered by position, and any without an id are dropped by mapNotNull; a
        // missing home or carousel list gives an empty list rather than null.
        val carousels = config.home?.carousels.orEmpty().sortedBy { it.position }.mapNotNull { it.id }
        assertEquals(listOf("mlm-featured", "mlm-trending"), carousels)
        // The third argument caps how many items are asked for; first() takes the flow's first
        // emission, which is the carousel page.
        val featured = repository.getCarousel(carousels[0], GroupsBodyRequest(), PosterTypes.MAIN_SLIDER.limit).first()
        assertEquals("mlm-featured", featured.pivot)
        assertEquals(listOf("Destacados 1", "Destacados 2", "Destacados 3", "Destacados 4"), featured.items?.map { it.content?.title })
        // Asserting exactly RANKING.limit items shows the limit is applied; the stub's trending
        // carousel has at least that many, since twelve come back in the second test.
        val trending = repository.getCarousel(carousels[1], GroupsBodyRequest(), PosterTypes.RANKING.limit).first()
        assertEquals(PosterTypes.RANKING.limit, trending.items?.size)

        // No limit is passed here, so the repository's default applies; runCatching keeps the
        // failure thrown by the flow so its type and code can be checked.
        val unknown = runCatching { repository.getCarousel("mlm-nothing", GroupsBodyRequest()).first() }
        // If the call succeeded or failed with another kind of error, the cast itself fails the
        // test.
        assertEquals(404, (unknown.exceptionOrNull() as NetworkException.NetworkErrorException).code)
    }

    @Test
    fun carouselWithFewerThanTenItemsIsDroppedAndCounted() = runBlocking {
        SiteConfig.defaultSiteId = "MLM"
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(CarouselApi::class.java)
        // Records each metric name with its attributes; the value argument is ignored.
        val tracked = mutableListOf<Pair<String, Map<String, Any>?>>()
        // A MetricsSignal that only records, so the discard metric can be checked without sending
        // anything.
        val metrics = MetricsTracker(object : MetricsSignal {
            override fun track(name: String, value: Long, map: Map<String, Any>?) {
                tracked.add(name to map)
            }
        })
        // The use case sits over the same repository path as the first test and adds the
        // minimum-size rule and the metric.
        val useCase = CarouselResponseUseCase(CarouselDataRepository(CarouselRemoteImpl(api)), metrics, PosterTypeMapper())

        // The featured carousel has four items, fewer than ten, so the flow emits only an Empty
        // state carrying the carousel id; toList shows that no other state follows.
        assertEquals(listOf(CarouselState.Empty("mlm-featured")), useCase.execute(HomeCarouselDTO(id = "mlm-featured"), GroupsBodyRequest()).toList())
        // Exactly one metric is tracked for the drop, with the carousel id as its only attribute.
        assertEquals(listOf("mplay.androidtv.hub.carousel.discarded.min_content" to mapOf("carousel_id" to "mlm-featured")), tracked)
        // Twelve items meet the ten-item minimum, so the first state is Success; the cast fails
        // the test for any other state.
        val trending = useCase.execute(HomeCarouselDTO(id = "mlm-trending"), GroupsBodyRequest()).first()
        assertEquals(12, (trending as CarouselState.Success).carousel.items?.size)
    }
}
