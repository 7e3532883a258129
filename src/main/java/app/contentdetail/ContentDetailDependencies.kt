/*
 * Builds the object graph behind the content detail screen: web service APIs, repositories, use
 * cases, mappers, the track processor and, at the end, the VCPViewModel obtained through a
 * ViewModelProvider. Most create methods return a fresh instance on every call. The restriction
 * resolver, the ContentDetailFactory, the intent handler and the view model are cached in nullable
 * fields on first use and returned again afterwards. Because of that caching, the isReplay, id,
 * fragment and source arguments only take effect on the first call that fills each cache. The
 * inherited getTokenStore supplies the token store that every authenticated client receives.
 */
package app.contentdetail

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.ContentDetailUseCase
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.ContentDetailTrackProcessor
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.VCPViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.CurrencyMapper
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler.ContentDetailIntentHandler
import com.quanerex.android.mplay_tv.app.utils.coremetric.PlaybackMetrics
import com.quanerex.android.mplay_tv.app.utils.featureflag.remote.FeatureFlagRemoteImpl
import com.quanerex.android.mplay_tv.app.utils.featureflag.repository.FeatureFlagRepository
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginShortcutChecker
import app.vcp.actions.ContentDetailActions
import app.format.TimeFormatter
import app.format.ContentTextFormatter
import app.tracking7.EventTracker
import app.carousel.di.CarouselModule
import app.live.epg.EpgListKt
import app.network10.ServiceFactory
import app.restrictions.RestrictedInformationResolver
import app.content.mapping.ContentTypeResolver
import app.detail2.ContentDetailFactory
import ui.actions.ContentButtonsProvider
import app.home.navigation.SessionsNavigator
import app.network.request.WebServiceRequest
import featureflag3.FeatureFlagApi
import app.vcp.remote.ContentApi
import vcp.track.TrackParentMapper
import app.vcp.config.VcpRemoteConfig
import auth2.AuthStorageProvider
import java.lang.ref.WeakReference

/**
 * Caches live per instance, so callers that need the same view model or factory must keep using
 * one instance of this class.
 */
class ContentDetailDependencies : AuthStorageProvider() {

    /**
     * Filled only through getNetworkClient; the use case builders call createNetworkClient
     * directly and so receive their own resolver, not this one.
     */
    private var networkClient: RestrictedInformationResolver? = null
    private var viewModel: VCPViewModel? = null
    private var bffFactory: ContentDetailFactory? = null
    private var intentHandler: ContentDetailIntentHandler? = null

    /**
     * Created once with this instance and used for both the carousel repository and the carousel
     * mapper.
     */
    private val stateStore = CarouselModule()

    /**
     * Builds the request with a fresh ServiceFactory, a weak reference to the context and the
     * token store, then casts the result of executeDefault; a result of another type throws
     * ClassCastException here.
     */
    fun createVcpApi(context: Context): ContentApi {
        return WebServiceRequest(
            ContentApi::class.java,
            createJsonFactory(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as ContentApi
    }

    private fun createJsonFactory(): ServiceFactory {
        return ServiceFactory()
    }

    private fun createWsClient(): EpgListKt {
        return EpgListKt()
    }

    fun createVcpRemote(context: Context): VCPRemoteImpl {
        return VCPRemoteImpl(createVcpApi(context), VcpRemoteConfig.getConfig())
    }

    /**
     * Each call builds a new remote and a new ContentApi, so repositories from separate calls
     * share no client.
     */
    fun createVcpRepository(context: Context): VCPDataRepository {
        val vcpRemote = createVcpRemote(context)
        return VCPDataRepository(vcpRemote)
    }

    private fun getTracker(): EventTracker {
        return EventTracker.Instance
    }

    private fun createCoreMetrics(): PlaybackMetrics {
        return PlaybackMetrics()
    }

    fun createTaskScheduler(): SingleTaskScheduler {
        return SingleTaskScheduler()
    }

    private fun createNetworkClient(context: Context): RestrictedInformationResolver {
        return RestrictedInformationResolver(getTokenStore(context))
    }

    private fun getNetworkClient(context: Context): RestrictedInformationResolver {
        // The first context passed decides how the cached resolver is built; later contexts are
        // ignored once the field is set.
        return networkClient ?: createNetworkClient(context).also { networkClient = it }
    }

    fun createConfigProvider(context: Context): SessionsNavigator {
        return SessionsNavigator(context)
    }

    fun createFeatureFlagJsonFactory(): ServiceFactory {
        return ServiceFactory()
    }

    /**
     * Same construction as createVcpApi but for FeatureFlagApi, with its own ServiceFactory.
     */
    fun createFeatureFlagService(context: Context): FeatureFlagApi {
        return WebServiceRequest(
            FeatureFlagApi::class.java,
            createFeatureFlagJsonFactory(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as FeatureFlagApi
    }

    fun createFeatureFlagRemote(context: Context): FeatureFlagRemoteImpl {
        return FeatureFlagRemoteImpl(createFeatureFlagService(context))
    }

    fun createFeatureFlagRepository(context: Context): FeatureFlagRepository {
        return FeatureFlagRepository(createFeatureFlagRemote(context))
    }

    /**
     * Every call builds a full new feature flag chain (service, remote, repository) and a new
     * restriction resolver.
     */
    fun createLoginUseCase(context: Context) =
        LoginShortcutChecker(
            featureFlagRepository = createFeatureFlagRepository(context),
            restrictionManager = createNetworkClient(context)
        )

    /**
     * Arguments are positional, so their order must match the ContentDetailUseCase constructor;
     * the login checker built here gets its own resolver, separate from the one passed second.
     */
    fun createContentDetailUseCase(context: Context) =
        ContentDetailUseCase(
            createVcpRepository(context),
            createNetworkClient(context),
            stateStore.createCarouselRepository(context),
            createWsClient(),
            createTaskScheduler(),
            createLoginUseCase(context)
        )

    /**
     * Uses the cached factory, so isReplay and id only matter when no factory has been created
     * yet.
     */
    fun createContentDetailMapper(
        context: Context,
        isReplay: Boolean,
        id: Long?
    ) = ContentDetailMapper(
        getBffFactory(context, isReplay, id),
        getTokenStore(context)
    )

    fun createCurrencyMapper() = CurrencyMapper()

    fun createTrackFactory() = TrackParentMapper()

    fun createTrackProcessor() = ContentDetailTrackProcessor(
        createTrackFactory(),
        getTracker(),
        createCoreMetrics()
    )

    private fun createRxTracker() = ContentTypeResolver()

    private fun createPxHandler(context: Context) = TimeFormatter(context)

    fun provideViewModel(
        fragment: Fragment,
        context: Context,
        isReplay: Boolean,
        id: Long?,
        trackParent: VCPTrackParent?,
        sourceModel: SourceModel? = null
    ): VCPViewModel {

        // Once set, later calls return the stored view model and ignore every argument, including
        // a different fragment.
        if (viewModel == null) {
            // let on this only scopes the locals; the value of the block is the view model
            // assigned to the field.
            viewModel = let {
                val contentDetailUseCase = createContentDetailUseCase(context)
                val carouselMapper = stateStore.createCarouselMapper(context)
                val contentDetailMapper = createContentDetailMapper(context, isReplay, id)
                val currencyMapper = createCurrencyMapper()

                val contentDetailTrackProcessor = createTrackProcessor()
                // Returns the same instance that createContentDetailMapper cached two lines above,
                // so the mapper and the view model share one factory.
                val bffFactory = getBffFactory(context, isReplay, id)
                // Falls back to an empty SourceModel when the caller passes none.
                val sourceModel = sourceModel ?: SourceModel()

                // requireContext throws IllegalStateException when the fragment is not attached;
                // the application context is passed rather than the given context.
                val factory = ContentDetailViewModelFactory(
                    context = fragment.requireContext().applicationContext,
                    contentDetailUseCase = contentDetailUseCase,
                    contentDetailMapper = contentDetailMapper,
                    carouselMapper = carouselMapper,
                    currencyMapper = currencyMapper,
                    contentDetailTrackProcessor = contentDetailTrackProcessor,
                    bffFactory = bffFactory,
                    trackParent = trackParent,
                    source = sourceModel
                )

                // If the fragment's store already holds a VCPViewModel, that instance is returned
                // and the factory is not used.
                ViewModelProvider(fragment, factory).get(VCPViewModel::class.java)
            }
        }
        // Non-null here because the branch above assigns the field whenever it was null.
        return viewModel!!
    }

    private fun createContentDetailFactory(
        context: Context,
        isReplay: Boolean,
        id: Long?
    ): ContentDetailFactory {
        // Wires a new text formatter, the cached resolver, a new button provider built from
        // isReplay and id, and a new EpgListKt.
        return ContentDetailFactory(
            context = context,
            textFormatter = ContentTextFormatter(WeakReference(context), createRxTracker(), createPxHandler(context)),
            restrictionManager = getNetworkClient(context),
            listener = createTelemetryDispatcher(context, isReplay, id),
            eventListener = createWsClient()
        )
    }

    fun getBffFactory(
        context: Context,
        isReplay: Boolean,
        id: Long?
    ): ContentDetailFactory {
        // Example: a first call with isReplay=false, id=5 caches a factory; a later call with
        // true, 9 still gets the false, 5 factory.
        return bffFactory ?: createContentDetailFactory(context, isReplay, id).also {
            bffFactory = it
        }
    }

    fun createTelemetryDispatcher(context: Context, isReplay: Boolean, id: Long?) =
        ContentButtonsProvider(context, createWsClient(), isReplay, id)

    /**
     * Created on first request and then reused for this instance.
     */
    fun getIntentHandler(): ContentDetailIntentHandler {
        return intentHandler ?: ContentDetailIntentHandler().also { intentHandler = it }
    }

    /**
     * Forwards its arguments unchanged; the handler, view model and source may each be null.
     */
    fun createContentDetailLauncher(
        intentHandler: ContentDetailIntentHandler?,
        viewModel: VCPViewModel?,
        fragment: WeakReference<ContentDetailFragment>,
        sourceModel: SourceModel? = null
    ): ContentDetailActions {
        return ContentDetailActions(intentHandler, viewModel, fragment, sourceModel)
    }
}
