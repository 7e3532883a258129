/*
 * Checks the chain from a carousel fetched from a TvApiStub to what the feed shows and reports. A
 * helper maps the carousel's items into presentation content, and each test starts from that
 * content. The tests check titles, the detail line and image URLs, draw images through
 * CanvasManager, and bind cards with PosterPresenter. They also feed ViewPortTracks hero and row
 * events so that a batch of six reaches the stub's viewport endpoint. The stub lives for the whole
 * class, and tearDown clears ViewportConfig after each test.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.quanerex.android.mplay_tv.R
import android.widget.ImageView
import androidx.core.view.isVisible
import app.poster.PosterPresenter
import app.ui.binding.PosterBinding
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent
import org.robolectric.RuntimeEnvironment
import app.canvas3.CanvasManager
import app.config3.SiteConfig
import app.content.mapping.ContentTypeResolver
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.image2.ImageLoadListener
import app.live.epg.EpgUtils
import app.network3.RetrofitBuilder
import app.restrictions.RestrictedInformationResolver
import app.tracking.remote.ViewportApi
import app.tracking2.DeviceInfo
import app.tracking2.ViewPortTrackBuilder
import app.tracks.ViewportTracksRepository
import app.uicomponents.poster.PosterTypeMapper
import auth2.TokenStorage
import carousel.Carousel
import carousel.CarouselContent
import carousel.api.CarouselApi
import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.CarouselRemoteImpl
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapperFactory
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.carouselMapperToPresentation
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentMapper
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.ViewPortTracks
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote.ViewportTrackingRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.SendViewportTrackUseCase
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import app.carousel.state.CarouselUiState
import device.info.ViewportConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.TvApiStub
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The feed's rows as posters: a carousel of the TV API (its stand-in) becomes the poster cards
 * the rows show (title, detail line, poster and hero images from the image host), the image
 * loader draws a poster (and reports one the host doesn't have as failed), and the posters in
 * view are reported to the viewport intake in batches of the config's buffer.
 */
@RunWith(RobolectricTestRunner::class)
class FeedPostersTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        // Clears the viewport settings the batching test sets, so its buffer of 6 and enable flag
        // don't carry into other tests.
        ViewportConfig.INSTANCE.update(null)
    }

    companion object {
        // One stand-in for the class: the image host is read once, when the images are first resolved.
        private lateinit var stub: TvApiStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = TvApiStub.start()
            // The image host is the stub's root with a trailing slash; the URLs asserted below are
            // built on the same base.
            System.setProperty("mplay.images.url", stub.baseUrl() + "/")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
        }
    }

    /**
     * Fetches carouselId with the type's own limit and maps each item to presentation content for
     * type at row position. An item with null content throws at !!, and one the mapper returns
     * null for is dropped.
     */
    private fun posters(carouselId: String, type: PosterTypes, position: Int): Carousel = runBlocking {
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(device.DeviceInfo.current()).create(CarouselApi::class.java)
        // first() takes only the repository's first emission.
        val response = CarouselDataRepository(CarouselRemoteImpl(api)).getCarousel(carouselId, GroupsBodyRequest(), type.limit).first()
        val formatter = ContentTextFormatter(WeakReference(context), ContentTypeResolver(), TimeFormatter(context))
        val contentMapper = CarouselContentMapper(context, formatter, RestrictedInformationResolver(TokenStorage(null)), PosterTypeMapper(), EpgUtils())
        val mapper = CarouselMapperFactory(PosterTypeMapper(), contentMapper).createMapper()
        val content = response.items.orEmpty().mapNotNull { item ->
            carouselMapperToPresentation(item.content!!, type, carouselId, response.title.orEmpty(), position, carouselId, item.progress, mapper)
        }
        Carousel(type = type, title = response.title.orEmpty(), content = content, id = carouselId, position = position, pivot = response.pivot)
    }

    @Test
    fun carouselItemsBecomePostersWithTheirDetailLineAndImagesThatTheLoaderDraws() {
        val row = posters("mla-trending", PosterTypes.VERTICAL, 1)

        // mla-trending yields 13 items: Tendencias 1 to 12, then Final del torneo.
        assertEquals((1..12).map { "Tendencias $it" } + "Final del torneo", row.content.map { it.title })
        val first = row.content.first()
        assertEquals("mla-trending-1", first.id)
        // The detail line joins genre, year and duration with " | ", here drama, 2021 and 1 h 30
        // min.
        assertEquals("drama | 2021 | 1 h 30 min", first.subtitle)
        // A vertical card takes the -v- image as its poster and the -h- image as its hero, both
        // under the image host.
        assertEquals(stub.baseUrl() + "/D_NQ_NP_mla-trending-1-v-C.jpg", first.images?.poster)
        assertEquals(stub.baseUrl() + "/D_NQ_NP_mla-trending-1-h-F.jpg", first.images?.hero)

        val drawn = load(first.images?.poster)
        assertEquals("loaded", drawn.first)
        assertNotNull(drawn.second)
        // A file the host lacks ends in onLoadFailed, not in a timeout.
        assertEquals("failed", load(stub.baseUrl() + "/D_NQ_NP_nothing-C.jpg").first)
    }

    @Test
    fun keepWatchingPostersShowThePlayIconOverTheirImageAndOtherRowsDoNot() {
        val row = posters("mla-trending", PosterTypes.KEEP_WATCHING, 2)
        // The app's theme, as the activity hosting the rows has it.
        val parent = FrameLayout(ContextThemeWrapper(context, R.style.Theme_MplayTv))
        // Cards from the row's first two items, bound by presenters of two different poster types.
        val keepWatching = bind(PosterPresenter(PosterTypes.KEEP_WATCHING.key), parent, row.content[0])
        val vertical = bind(PosterPresenter(PosterTypes.VERTICAL.key), parent, row.content[1])

        // The image view is visible only on the keep-watching card.
        assertTrue(keepWatching.binding!!.image.isVisible)
        assertFalse(vertical.binding!!.image.isVisible)
        // A keep-watching card takes the horizontal poster, which the image host serves.
        assertEquals(stub.baseUrl() + "/D_NQ_NP_mla-trending-1-h-C.jpg", row.content[0].images?.poster)
        // Polls for up to 10 s, advancing the looper 50 ms at a time, until the card's icon view
        // gets a drawable.
        val until = System.currentTimeMillis() + 10_000
        while (keepWatching.binding!!.icon.drawable == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertNotNull(keepWatching.binding!!.icon.drawable)
    }

    /** The poster card a row's presenter makes for [content]. */
    private fun bind(presenter: PosterPresenter, parent: FrameLayout, content: CarouselContent): PosterComponent {
        // Creates and binds a view holder as a row would, then reads the poster component out of
        // its view.
        val holder = presenter.onCreateViewHolder(parent)
        presenter.onBindViewHolder(holder, content)
        return PosterBinding.bind(holder.view).poster
    }

    /** Loads [url] through the app's image loader into a new ImageView; how it ended and its drawable. */
    private fun load(url: String?): Pair<String, Drawable?> {
        // Set by the listener's callbacks; stays null until one of them runs.
        var result: Pair<String, Drawable?>? = null
        CanvasManager.getInstance().loadWithCallback(context, url, ImageView(context), object : ImageLoadListener {
            override fun onLoadCleared(drawable: Drawable?) {}
            override fun onLoadFailed(drawable: Drawable?, throwable: Throwable?) { result = "failed" to drawable }
            override fun onLoadStarted(drawable: Drawable?) {}
            override fun onLoadSuccess(drawable: Drawable?) { result = "loaded" to drawable }
        })
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) {
            // Picasso hands finished loads to the main thread in batches after a delay, on the
            // looper clock that Robolectric advances.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // No callback within 10 s is reported as timeout with no drawable.
        return result ?: ("timeout" to null)
    }

    @Test
    fun postersInViewGoToTheViewportIntakeInBatchesOfTheBuffer() {
        // Turns tracking on with a buffer of six, the batch size the last assertion expects.
        ViewportConfig.INSTANCE.update(ViewportDTO(buffer = 6, timer = 0, enable = true))
        // The hero carousel, at position -1, is given the id main-slider.
        val hero = posters("mla-featured", PosterTypes.MAIN_SLIDER, -1).copy(id = "main-slider")
        val trending = posters("mla-trending", PosterTypes.VERTICAL, 1)
        val stubUrl = stub.baseUrl().toHttpUrl()
        val api = RetrofitBuilder.newBuilder(stub.baseUrl())
            // The intake's host is the stand-in on this machine.
            .addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme("http").host(stubUrl.host).port(stubUrl.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            .create(ViewportApi::class.java)
        // The use case sends on Dispatchers.IO in its own scope, which is why received() polls for
        // the result.
        val useCase = SendViewportTrackUseCase(ViewportTracksRepository(ViewportTrackingRemoteImpl(api)), CoroutineScope(Dispatchers.IO), Dispatchers.IO)
        val device = DeviceInfo("android_tv", "android", "1920x1080", "device-1", "session-1", null, "MLA")
        // Unconfined runs the tracking work on the caller's thread up to its first suspension.
        val tracks = ViewPortTracks(ViewPortTrackBuilder(), device, ViewportConfig.INSTANCE, useCase, Gson(), Dispatchers.Unconfined)

        // The hero is shown first, then the trending row; the focus then moves to index 3 of that
        // row.
        tracks.onEvent(CarouselUiState.MainHeroUiState.MainHeroShownUiState(hero))
        tracks.onEvent(CarouselUiState.IdentifiedUiState.ShowCarouselIdentifiedUiState(trending.id, trending))
        runBlocking { tracks.onContentFocused(trending.id, trending.title, trending.position, 3, this, "no_filter") }

        val received = received()
        // Exactly one batch, from the buffer filling once.
        assertEquals(1, received.size)
        // Pulls each content_id value out of the batch's JSON, in order.
        val cards = Regex("\"content_id\":\"([^\"]+)\"").findAll(received[0]).map { it.groupValues[1] }.toList()
        // The row's first six posters are in view when it shows; moving to the fourth brings three
        // more into the buffer, and the first six (the buffer) are sent.
        assertEquals((1..6).map { "mla-trending-$it" }, cards)
        // The batch is tagged with the feed's view path.
        assertTrue(received[0].contains("\"source_view\":\"/mplay/home/feed\""))
    }

    /** The viewport tracks the stand-in received for MLA, each as its JSON text. */
    private fun received(): List<String> {
        // Polls the stub's record for site MLA every 50 ms for up to 5 s, until it is no longer
        // the empty array.
        val until = System.currentTimeMillis() + 5_000
        var text = "[]"
        while (System.currentTimeMillis() < until) {
            text = (URL(stub.baseUrl() + "/__viewport?site=MLA").openConnection() as HttpURLConnection).inputStream.readBytes().decodeToString()
            if (text != "[]") break
            Thread.sleep(50)
        }
        // Splits the text into tracks, each match running non-greedily from an opening payload key
        // to the nearest following created_at field and closing brace.
        return Regex("\\{\"payload\".*?\"created_at\":\"[^\"]*\"\\}").findAll(text).map { it.value }.toList()
    }
}
