/*
 * Supplies a ViewModelProvider.Factory that creates whichever view model class is requested by
 * reflection, passing the ten dependencies held in its constructor. create looks up a public
 * constructor with exactly these parameter types in this order and invokes it with the stored
 * values.
 */
package app.contentdetail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapper
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.ContentDetailUseCase
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.ContentDetailTrackProcessor
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.CurrencyMapper
import app.detail2.ContentDetailFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * dispatcher defaults to Dispatchers.IO when the caller leaves it out, as
 * ContentDetailDependencies does.
 */
class ContentDetailViewModelFactory(
    private val context: Context,
    private val contentDetailUseCase: ContentDetailUseCase,
    private val contentDetailMapper: ContentDetailMapper,
    private val carouselMapper: CarouselMapper,
    private val currencyMapper: CurrencyMapper,
    private val contentDetailTrackProcessor: ContentDetailTrackProcessor,
    private val bffFactory: ContentDetailFactory,
    private val trackParent: VCPTrackParent?,
    private val source: SourceModel,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {

    /**
     * getConstructor throws NoSuchMethodException unless the class has a public constructor with
     * these ten types in this exact order; Kotlin default values do not create such an overload.
     * Exceptions thrown by that constructor arrive wrapped in InvocationTargetException. The
     * newInstance arguments must follow the same order as the type list, and a null trackParent is
     * passed through as null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            Context::class.java,
            ContentDetailUseCase::class.java,
            ContentDetailMapper::class.java,
            CarouselMapper::class.java,
            CurrencyMapper::class.java,
            ContentDetailTrackProcessor::class.java,
            ContentDetailFactory::class.java,
            VCPTrackParent::class.java,
            SourceModel::class.java,
            CoroutineDispatcher::class.java,
        ).newInstance(
            context,
            contentDetailUseCase,
            contentDetailMapper,
            carouselMapper,
            currencyMapper,
            contentDetailTrackProcessor,
            bffFactory,
            trackParent,
            source,
            dispatcher
        )
}
