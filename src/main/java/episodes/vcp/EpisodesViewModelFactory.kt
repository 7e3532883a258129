/*
 * ViewModel factory that builds the requested class reflectively, passing in the repository,
 * mapper, tracker, parent track and dispatcher it holds. The dispatcher defaults to IO.
 */
package episodes.vcp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.vcp.episodes.EpisodesTracker
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.mapper.EpisodesMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class EpisodesViewModelFactory(
    private val repository: VCPDataRepository,
    private val mapper: EpisodesMapper,
    private val tracks: EpisodesTracker,
    private val parentTrack: VCPTrackParent,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {

    /**
     * modelClass must have a public constructor taking exactly these five types in this order, or
     * getConstructor throws NoSuchMethodException. Exceptions thrown by that constructor arrive
     * wrapped in InvocationTargetException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            VCPDataRepository::class.java,
            EpisodesMapper::class.java,
            EpisodesTracker::class.java,
            VCPTrackParent::class.java,
            CoroutineDispatcher::class.java
        ).newInstance(repository, mapper, tracks, parentTrack, dispatcher)
    }
}
