/*
 * Creates ViewModel instances by class and wires each one's template, tracking, viewability and
 * splash dependencies. createViewModel picks one of two paths from an experiment flag:
 * buildViewModel takes ready-made dependencies from AdnModule and AdnKoinModule providers, while
 * buildViewModelFromLocator resolves them from a DependencyContainer built over adnModule and
 * assembles the rest by hand. Both paths recognise the same four classes by exact Class equality
 * and throw ClassNotFoundException for anything else. The helpers at the end choose the template
 * use case, validator and OMID client from further experiment flags, so the locator path's result
 * depends on flag state at call time.
 */
package viewmodel.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import adn.viewability.AdTemplateViewModel
import adtemplate.EventDispatcher
import adn.viewability.ViewabilityTracker
import com.quanerex.android.advertising.adn.AdnViewModel
import com.quanerex.android.advertising.adn.data.datasource.local.TracksValidator
import com.quanerex.android.advertising.adn.data.repository.VideoRepository
import com.quanerex.android.advertising.adn.domain.splash.SplashManager
import com.quanerex.android.advertising.adn.domain.usecase.DeleteSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.DownloadVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateV2UseCase
import com.quanerex.android.advertising.adn.domain.usecase.OldGetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SaveSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SentTrackUseCase
import com.quanerex.android.advertising.adn.domain.usecase.TraceServiceHolder
import com.quanerex.android.advertising.adn.domain.usecase.TrackThrottle
import com.quanerex.android.advertising.adn.domain.usecase.UseCase
import com.quanerex.android.advertising.adn.domain.usecase.storage.DeleteVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.storage.SaveVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClient
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClientManager
import com.quanerex.android.advertising.adn.presentation.base.AdnComponentViewModel
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.viewability.sdk.MeasurementClientFactory
import app.di.DependencyContainer
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import kotlinx.coroutines.flow.Flow
import experiments.AdnExperiments
import advertising.adn.di.AdnKoinModule
import advertising.adn.di.AdnModule
import advertising.adn.di.adnModule
import repository.TrackerRepository as TrackRepository
import advertising.splash.SplashViewModel2
import tracking.SplashTracker

/**
 * Declares no instance members; every builder lives in the companion, so callers use
 * AdnViewModelFactory.createViewModel without creating a factory.
 */
abstract class AdnViewModelFactory : ViewModelProvider.Factory {

    companion object {

        // Builds from the module providers when the experiment is on, otherwise through a dependency container.
        fun createViewModel(clazz: Class<*>, context: Context?): ViewModel {
            // Read on every call rather than cached here, so each ViewModel follows the flag value
            // at the moment it is created.
            val useDirectBuild = AdnExperiments.isDirectViewModelBuild()

            return if (useDirectBuild) {
                // The context is not passed on this path, so a null context only works when the
                // direct build is chosen.
                buildViewModel(clazz)
            } else {

                // A fresh DependencyContainer holding only adnModule is created on each call; the
                // spread operator passes the module as a vararg element.
                val container = DependencyContainer(
                    *arrayOf(adnModule)
                )

                buildViewModelFromLocator(clazz, container, context)
            }
        }

        /**
         * The default arguments create new AdnModule and AdnKoinModule instances on each call, and
         * each dependency is taken with get() on the provider they return; callers can pass their
         * own modules to substitute dependencies.
         */
        fun buildViewModel(
            clazz: Class<*>,
            adnModule: AdnModule = AdnModule(),
            koinModule: AdnKoinModule = AdnKoinModule()
        ): ViewModel {

            // The when compares Class objects with ==, so a subclass of a listed ViewModel is not
            // matched and falls through to the exception.
            return when {
                // Takes the old template use case from its provider, and the locator branch
                // resolves OldGetTemplateUseCase directly, so neither path applies the template-v2
                // flag to this class.
                clazz == AdnComponentViewModel::class.java -> {
                    AdnComponentViewModel(
                        adnModule.getOldGetTemplateUseCase().get(),
                        adnModule.getSentTrackUseCase().get(),
                        adnModule.getOmidClientUseCase().get()
                    )
                }

                // Always takes the V2 template use case, and the splash manager comes ready-built
                // from koinModule, whereas the locator path picks the template use case by flag
                // and assembles SplashManager from nine dependencies.
                clazz == AdnViewModel::class.java -> {
                    AdnViewModel(
                        getTemplateUseCase = adnModule.getGetTemplateV2UseCase().get(),
                        sentTrackUseCase = adnModule.getSentTrackUseCase().get(),
                        omidClientUseCase = adnModule.getOmidClientUseCase().get(),
                        traceUseCase = adnModule.getViewabilityTracker().get(),
                        splashManager = koinModule.getSplashManagerFactory().get()
                    )
                }

                // Gets no OMID client; instead a new ViewabilityTracker over a freshly created
                // measurement client and a new EventDispatcher are built here rather than taken
                // from a provider.
                clazz == AdTemplateViewModel::class.java -> {
                    AdTemplateViewModel(
                        getTemplateUseCase = adnModule.getGetTemplateV2UseCase().get(),
                        sentTrackUseCase = adnModule.getSentTrackUseCase().get(),
                        viewabilityTracker = ViewabilityTracker(
                            MeasurementClientFactory.createMeasurementClient()
                        ),
                        eventDispatcher = EventDispatcher()
                    )
                }

                clazz == SplashViewModel2::class.java -> {
                    SplashViewModel2(
                        getSplashDataUseCase = koinModule.getSplashDataUseCaseFactory().get(),
                        saveSplashDataUseCase = koinModule.getSaveSplashDataUseCaseFactory().get(),
                        sendTrackUseCase = adnModule.getSentTrackUseCase().get()
                    )
                }

                else -> {
                    throw ClassNotFoundException("ViewModel ${clazz.name} Not Found on ViewModelFactorImp")
                }
            }
        }

        /**
         * Every recognised branch here requires a non-null context: requireNotNull throws
         * IllegalArgumentException when it is null, so with a null context every known class fails
         * and only unknown classes reach ClassNotFoundException.
         */
        fun buildViewModelFromLocator(
            clazz: Class<*>,
            container: DependencyContainer,
            context: Context?
        ): ViewModel {
            return when {
                clazz == AdnComponentViewModel::class.java -> {
                    val getTemplateUseCase = container.resolve(
                        OldGetTemplateUseCase::class.java
                    )
                    val repository = container.resolve(
                        TrackRepository::class.java
                    )
                    // The validator is null whenever its experiment is off, and that null is
                    // handed on to SentTrackUseCase as is.
                    val trackV2Validator = this.createTracksValidator(requireNotNull(context))
                    // Each branch builds its own SentTrackUseCase instead of resolving one,
                    // combining the container's TrackRepository with the context-dependent
                    // validator.
                    val sentTrackUseCase = SentTrackUseCase(repository, trackV2Validator)
                    // The OMID client is created per ViewModel through createOmidClient, not
                    // resolved from the container.
                    val omidClient = this.createOmidClient(container)

                    return AdnComponentViewModel(
                        getTemplateUseCase, sentTrackUseCase, omidClient
                    )
                }

                clazz == AdnViewModel::class.java -> {
                    // createTemplateUseCase applies the template-v2 flag, so this use case and the
                    // splash manager's separate one are chosen under the same flag.
                    val getTemplateUseCase = this.createTemplateUseCase(container)
                    val repository = container.resolve(
                        TrackRepository::class.java
                    )
                    val trackV2Validator = this.createTracksValidator(requireNotNull(context))
                    val sentTrackUseCase = SentTrackUseCase(repository, trackV2Validator)
                    val omidClient = this.createOmidClient(container)
                    val monitoring = container.resolve(TraceServiceHolder::class.java)
                    // The splash manager gets its own template use case instance.
                    val getTemplateUc = this.createTemplateUseCase(container)
                    // The explicit casts pin resolved values to the types SplashManager's named
                    // parameters expect; a resolved object of another type throws
                    // ClassCastException here.
                    val saveSplashDataUc =
                        container.resolve(SaveSplashDataUseCase::class.java) as SaveSplashDataUseCase
                    val getSplashDataUc =
                        container.resolve(GetSplashDataUseCase::class.java) as GetSplashDataUseCase
                    val videoRepository = container.resolve(
                        VideoRepository::class.java
                    )
                    // After requireNotNull above, context is smart-cast to non-null, so the video
                    // use cases receive the given Context itself rather than its
                    // applicationContext.
                    val downloadVideoUseCase = DownloadVideoUseCase(videoRepository, context)
                    val saveVideoUc =
                        container.resolve(SaveVideoUseCase::class.java) as SaveVideoUseCase
                    val throttle =
                        container.resolve(TrackThrottle::class.java) as TrackThrottle
                    val splashTracker = SplashTracker(context)
                    val deleteSplashDataUc =
                        container.resolve(DeleteSplashDataUseCase::class.java) as DeleteSplashDataUseCase
                    val storageRepo = container.resolve(VideoRepository::class.java) as VideoRepository
                    val deleteVideoUseCase = DeleteVideoUseCase(storageRepo, context)

                    // Named arguments map the resolved and constructed objects onto SplashManager,
                    // with the TrackThrottle serving as isTimeToFetchUseCase and the SplashTracker
                    // as hasReduceMotionUseCase.
                    val splashManager = SplashManager(
                        getSplashDataUseCase = getSplashDataUc,
                        saveSplashDataUseCase = saveSplashDataUc,
                        getTemplateUseCase = getTemplateUc,
                        downloadVideoUseCase = downloadVideoUseCase,
                        saveVideoUseCase = saveVideoUc,
                        isTimeToFetchUseCase = throttle,
                        hasReduceMotionUseCase = splashTracker,
                        deleteSplashDataUseCase = deleteSplashDataUc,
                        deleteVideoUseCase = deleteVideoUseCase
                    )

                    // Positional arguments must follow the constructor's parameter order; the
                    // direct path passes the same roles by name, with monitoring in the
                    // traceUseCase slot.
                    return AdnViewModel(
                        getTemplateUseCase, sentTrackUseCase, omidClient, monitoring, splashManager
                    )
                }

                clazz == AdTemplateViewModel::class.java -> {
                    val getTemplateUseCase = this.createTemplateUseCase(container)
                    val repository = container.resolve(
                        TrackRepository::class.java
                    )
                    // Only this branch requires applicationContext to be non-null up front;
                    // createTracksValidator then reads applicationContext again from that
                    // application context.
                    val trackV2Validator = this.createTracksValidator(requireNotNull(context?.applicationContext))
                    val sentTrackUseCase = SentTrackUseCase(repository, trackV2Validator)
                    // As on the direct path, a fresh measurement client, tracker and dispatcher
                    // are created for each ViewModel.
                    val measurementClient = MeasurementClientFactory.createMeasurementClient()

                    return AdTemplateViewModel(
                        getTemplateUseCase,
                        sentTrackUseCase,
                        ViewabilityTracker(measurementClient),
                        EventDispatcher()
                    )
                }

                // SplashViewModel2 needs no template or OMID dependencies, only the two splash
                // data use cases and a locally built SentTrackUseCase.
                clazz == SplashViewModel2::class.java -> {
                    val getSplashDataUc =
                        container.resolve(GetSplashDataUseCase::class.java) as GetSplashDataUseCase
                    val saveSplashDataUc =
                        container.resolve(SaveSplashDataUseCase::class.java) as SaveSplashDataUseCase
                    val repository = container.resolve(
                        TrackRepository::class.java
                    )
                    val trackV2Validator =
                        this.createTracksValidator(requireNotNull(context))
                    val sentTrackUseCase = SentTrackUseCase(repository, trackV2Validator)

                    return SplashViewModel2(
                        getSplashDataUc, saveSplashDataUc, sentTrackUseCase
                    )
                }

                else -> {
                    throw ClassNotFoundException("ViewModel ${clazz.name} Not Found on ViewModelFactorImp")
                }
            }
        }

        /**
         * Returns GetTemplateV2UseCase when its flag is on and GetTemplateUseCase otherwise; both
         * are typed as the common UseCase from AdnComponentData to a Flow of AdnComponentData, so
         * callers cannot tell which one they got.
         */
        fun createTemplateUseCase(container: DependencyContainer): UseCase<AdnComponentData, Flow<AdnComponentData>> {
            val useCase: UseCase<AdnComponentData, Flow<AdnComponentData>> = if (AdnExperiments.isTemplateV2Enabled()) {
                container.resolve(
                    GetTemplateV2UseCase::class.java
                )
            } else {
                container.resolve(
                    GetTemplateUseCase::class.java
                )
            }
            return useCase
        }

        /**
         * Returns null while the validator experiment is off; when it is on, getInstance receives
         * the applicationContext rather than the context passed in.
         */
        fun createTracksValidator(context: Context): TracksValidator? {
            var trackV2Validator: TracksValidator? = null
            if (AdnExperiments.isTracksValidatorEnabled()) {
                trackV2Validator = TracksValidator
                    .getInstance(context.applicationContext)
            }
            return trackV2Validator
        }

        /**
         * Resolves the TracerFactory from the container and returns an OmidClientManager over a
         * new empty HashMap and that factory, so each call yields a distinct manager with its own
         * map.
         */
        fun createOmidClient(container: DependencyContainer): OmidClient {
            val tracerFactory = container.resolve(TracerFactory::class.java)

            return if (AdnExperiments.isOmidManagerEnabled()) {
                OmidClientManager(HashMap(), tracerFactory)
            } else {
                OmidClientManager(HashMap(), tracerFactory)
            }
        }
    }
}
