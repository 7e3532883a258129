/*
 * Builds and holds the objects behind the home feed screen: the carousel presenter, the intent
 * handler, the feed view model, and the trackers and use cases that view model needs. Most getters
 * create their object on the first call, keep it in a nullable field and return that same instance
 * afterwards, so arguments passed on later calls are ignored. createFeedHandler ties things
 * together by fetching the presenter and the view model and handing both to a FeedFocusHandler.
 * The presenter's focus callback reads the viewModel field only when it fires, so focus events
 * that arrive before getFeedViewModel has run are dropped.
 */
package app.feed.factory

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.carousel.HeroCarouselMapper
import app.carousel.di.CarouselModule
import app.common.callback.OnRetryListener
import app.content.mapping.ContentTypeResolver
import app.feed.telemetry.FeedTelemetryTracker
import app.home.carousel.CarouselPresenter
import app.monitoring6.MetricsTracker
import app.tracking2.ViewPortTrackBuilder
import app.tracking7.EventTracker
import app.tracks.viewport.ViewportTrackingHolder
import app.uicomponents.poster.PosterTypeMapper
import auth2.AuthStorageProvider
import com.google.gson.Gson
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.CarouselResponseUseCase
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.ViewPortTracks
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.SendViewportTrackUseCase
import com.quanerex.android.mplay_tv.app.feature.home.feed.presentation.FeedViewModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.ContentNavigator
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.FeedFocusHandler
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.FeedIntentHandler
import device.info.DeviceInfoFactory
import device.info.ViewportConfig
import java.lang.ref.WeakReference
import telemetry2.TelemetryMapper
import analytics.AnalyticsProvider

class FeedComponent : AuthStorageProvider() {

    /**
     * Set by getFeedViewModel and read by the presenter's focus callback at the moment focus
     * fires, so it can still be null when the first event arrives.
     */
    private var viewModel: FeedViewModel? = null
    private var webkitDelegate: CarouselPresenter? = null
    private var intentHandler: FeedIntentHandler? = null
    /**
     * A single instance for the life of this object, used for every carousel repository and mapper
     * built here.
     */
    private val lifecycleHelper = CarouselModule()

    private var sliderRandomizer: ViewportConfig? = null
    /**
     * Takes the shared ViewportConfig.INSTANCE on first use and keeps it, so later calls return
     * the cached field.
     */
    private fun getSliderRandomizer() = sliderRandomizer ?: ViewportConfig.INSTANCE.also { sliderRandomizer = it }
    private var typeInterpreter: DeviceInfoFactory? = null
    /**
     * Caches the DeviceInfoFactory object itself on first call, and later calls return that cached
     * reference.
     */
    fun getTypeInterpreter(): DeviceInfoFactory = typeInterpreter ?: DeviceInfoFactory.also { typeInterpreter = it }
    private var gson: Gson? = null

    fun getGson() = gson ?: Gson().also {
        gson = it
    }

    private var viewportTracksUseCase: SendViewportTrackUseCase? = null
    /**
     * The context is used only on the first call; afterwards the cached use case is returned
     * whatever context is passed.
     */
    fun getViewportTracksUseCase(context: Context) = viewportTracksUseCase
        ?: ViewportTrackingHolder.getUseCase(context).also { viewportTracksUseCase = it }

    private var responseMapper: MetricsTracker? = null
    fun getResponseMapper() = responseMapper
        ?: AnalyticsProvider.getMetricsTracker().also { responseMapper = it }

    /**
     * Returns the shared EventTracker instance on every call, whereas createTracker builds a new
     * mapper each time.
     */
    fun createStrategy() = EventTracker.Instance

    fun createTracker() = TelemetryMapper()

    /**
     * Each call builds a fresh tracker from a new mapper and the shared EventTracker.
     */
    fun createHomeTracks() = FeedTelemetryTracker(
        mapper = createTracker(),
        telemetryService = createStrategy()
    )

    fun createViewPortTracker() = ViewPortTrackBuilder()

    /**
     * Builds a new ViewPortTracks on each call, with device info rebuilt each time from the
     * session id stored for this context, while settings, use case and Gson come from the cached
     * getters.
     */
    fun createViewPortTracks(context: Context) = ViewPortTracks(
        mapper = createViewPortTracker(),
        deviceInfo = getTypeInterpreter()
            .buildDeviceInfo(context, MelidataStorageManager.accessor.loadSessionId(context)),
        settingsProvider = getSliderRandomizer(),
        sendViewportTrackUseCase = getViewportTracksUseCase(context),
        gson = getGson()
    )

    /**
     * Builds a new use case on each call, with a repository from lifecycleHelper and a poster
     * mapper of its own.
     */
    fun createCarouselResponseUseCase(context: Context) = CarouselResponseUseCase(
        repository = lifecycleHelper.createCarouselRepository(context),
        metricsUtils = getResponseMapper(),
        carouselInterpreter = PosterTypeMapper()
    )

    fun createUiHandler(context: Context) = ContentNavigator(context)

    /**
     * Only the first context is used to build the ContentNavigator, and later calls reuse the
     * cached handler.
     */
    fun getIntentHandler(context: Context): FeedIntentHandler {
        return intentHandler
            ?: FeedIntentHandler(
                navigator = createUiHandler(context)
            ).also {
                intentHandler = it
            }
    }

    /**
     * Passes the focus data straight to the view model under that method's own parameter names,
     * and does nothing when viewModel is null.
     */
    private fun forwardContentFocus(
        viewModel: FeedViewModel?,
        contentId: String?,
        workflowId: String?,
        attempt: Int?,
        rowId: Int?,
        filter: String
    ) {
        viewModel?.onContentFocused(
            thumbnailUrl = contentId,
            code = workflowId,
            row = attempt,
            column = rowId,
            filter = filter
        )
    }

    /**
     * The url and context are used only when the presenter is first built, so later calls return
     * the cached presenter even when given a different url.
     */
    fun getWebkitDelegate(
        context: Context,
        url: String
    ): CarouselPresenter {
        return webkitDelegate
            ?: CarouselPresenter(
                url = url,
                intentHandler = getIntentHandler(context),
                onContentFocused = { id, workflowId, attempt, rowId, targetUrl ->
                    forwardContentFocus(
                        viewModel = viewModel,
                        contentId = id as String?,
                        workflowId = workflowId as String?,
                        attempt = attempt as Int?,
                        rowId = rowId as Int?,
                        filter = targetUrl as String
                    )
                }
            ).also {
                webkitDelegate = it
            }
    }

    /**
     * Returns the cached view model when set; otherwise ViewModelProvider returns the fragment's
     * existing FeedViewModel or builds one with this factory, and the result is cached. All
     * factory dependencies are constructed before get runs, even when the store already holds a
     * view model, and a null sourceModel becomes a default SourceModel().
     */
    fun getFeedViewModel(fragment: Fragment, context: Context, sourceModel: SourceModel?): FeedViewModel {
        return viewModel ?: run {
            ViewModelProvider(
                owner = fragment,
                factory = FeedViewModelFactory(
                    repository = lifecycleHelper.createCarouselRepository(context),
                    carouselMapper = lifecycleHelper.createCarouselMapper(context),
                    typeInterpreter = ContentTypeResolver(),
                    carouselInterpreter = PosterTypeMapper(),
                    mainSliderSelectRandom = HeroCarouselMapper(),
                    homeTracks = createHomeTracks(),
                    viewPortTracks = createViewPortTracks(context),
                    source = sourceModel ?: SourceModel(),
                    carouselResponseUseCase = createCarouselResponseUseCase(context)
                            )
            ).get(FeedViewModel::class.java)
                .also { viewModel = it }
        }
    }

    fun createFeedHandler(
        fragment: FeedFragment,
        context: Context,
        url: String,
        sourceId: SourceModel?
    ): FeedFocusHandler {
        // The activity is held weakly so the handler does not keep it alive, and if the activity
        // is not an OnRetryListener the reference holds null.
        val retryRef = WeakReference<OnRetryListener>(fragment.activity as? OnRetryListener)
        // The presenter is fetched before the view model. This order works because its focus
        // callback reads the viewModel field only later.
        return FeedFocusHandler(
            listenerRef = retryRef,
            render = getWebkitDelegate(context, url),
            viewModel = getFeedViewModel(fragment, context, sourceId)
        )
    }
}
