/*
 * Creates view models by reflection, passing the ten dependencies it was built with to the target
 * class's constructor. create looks up a public constructor whose parameter types match the listed
 * classes exactly and in this order, then calls it with the stored values in the same order.
 */
package app.feed.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.carousel.HeroCarouselMapper
import app.content.mapping.ContentTypeResolver
import app.feed.telemetry.FeedTelemetryTracker
import app.uicomponents.poster.PosterTypeMapper
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapper
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.CarouselResponseUseCase
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.ViewPortTracks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher defaults to Dispatchers.IO and is the only argument callers may omit.
 */
class FeedViewModelFactory(
    private val repository: CarouselDataRepository,
    private val carouselMapper: CarouselMapper,
    private val typeInterpreter: ContentTypeResolver,
    private val carouselInterpreter: PosterTypeMapper,
    private val mainSliderSelectRandom: HeroCarouselMapper,
    private val homeTracks: FeedTelemetryTracker,
    private val viewPortTracks: ViewPortTracks,
    private val source: SourceModel,
    private val carouselResponseUseCase: CarouselResponseUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws NoSuchMethodException if modelClass has no public constructor with exactly these
        // types in this order. Any change to the view model's constructor must therefore be
        // mirrored both here and in newInstance below.
        val constructor = modelClass.getConstructor(
            CarouselDataRepository::class.java,
            CarouselMapper::class.java,
            ContentTypeResolver::class.java,
            PosterTypeMapper::class.java,
            HeroCarouselMapper::class.java,
            FeedTelemetryTracker::class.java,
            ViewPortTracks::class.java,
            SourceModel::class.java,
            CarouselResponseUseCase::class.java,
            CoroutineDispatcher::class.java
        )
        // The values must line up with the type list above, and an exception thrown inside the
        // constructor surfaces wrapped in InvocationTargetException.
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(
            repository,
            carouselMapper,
            typeInterpreter,
            carouselInterpreter,
            mainSliderSelectRandom,
            homeTracks,
            viewPortTracks,
            source,
            carouselResponseUseCase,
            dispatcher
        ) as T
    }
}
