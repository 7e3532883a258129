/*
 * Builds SelreTix view models by reflection, passing the six values it holds to a constructor
 * found by parameter type. parent defaults to null and dispatcher defaults to Dispatchers.IO.
 */
package selretix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.SelreTixUseCase
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.selretix.mapper.SelreTixMapper
import app.live.epg.EpgListKt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import tracks.TrackProcessor

class SelreTixViewModelFactory(
    val useCase: SelreTixUseCase,
    val mapper: SelreTixMapper,
    val epgHandler: EpgListKt,
    val trackProcessor: TrackProcessor,
    val parent: VCPTrackParent? = null,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The model class needs a public constructor taking exactly these six types in this order;
        // otherwise getConstructor throws NoSuchMethodException.
        val constructor = modelClass.getConstructor(
            SelreTixUseCase::class.java,
            SelreTixMapper::class.java,
            EpgListKt::class.java,
            TrackProcessor::class.java,
            VCPTrackParent::class.java,
            CoroutineDispatcher::class.java
        )
        // A null parent is passed through unchanged.
        return constructor.newInstance(useCase, mapper, epgHandler, trackProcessor, parent, dispatcher)
    }
}
