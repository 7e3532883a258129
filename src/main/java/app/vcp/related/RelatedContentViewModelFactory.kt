/*
 * Creates ViewModels by reflection, passing the five stored dependencies to the model class's
 * constructor. dispatcher defaults to Dispatchers.IO and trackParent to null.
 */
package app.vcp.related

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.vcp.related2.RelatedContentHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class RelatedContentViewModelFactory(
    private val repository: VCPDataRepository,
    private val mapper: ContentDetailMapper,
    private val relatedTrackProcessor: RelatedContentHandler,
    private val trackParent: VCPTrackParent? = null,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModelProvider.Factory {

    /**
     * getConstructor needs a public constructor with exactly these five parameter types in this
     * order, or it throws NoSuchMethodException. A null trackParent is passed through as null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            VCPDataRepository::class.java,
            ContentDetailMapper::class.java,
            RelatedContentHandler::class.java,
            VCPTrackParent::class.java,
            CoroutineDispatcher::class.java
        ).newInstance(repository, mapper, relatedTrackProcessor, trackParent, dispatcher)
    }
}
