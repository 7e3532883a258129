package app.vcp.description

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.vcp.navigation.VcpNavigationHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Factory for creating instances of [DescriptionViewModel].
 *
 * This factory is responsible for constructing a [DescriptionViewModel] instance
 * by passing in the necessary dependencies.
 *
 * @param repository Repository for content details.
 * @param mapper Mapper for content details.
 * @param trackProcessor Processor of tracking events.
 * @param trackParent (Optional) Parent for tracking.
 * @param dispatcher (Optional) Dispatcher to execute coroutines on.
 */
class DescriptionViewModelFactory(
  private val repository: VCPDataRepository,
  private val mapper: ContentDetailMapper,
  private val trackProcessor: VcpNavigationHandler,
  private val trackParent: VCPTrackParent? = null,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {

  /**
   * Creates an instance of the requested [ViewModel] class through its constructor
   * that takes this factory's dependencies.
   *
   * @param modelClass The class of the [ViewModel] to create.
   * @return An instance of [ViewModel].
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The requested class must declare a public constructor taking exactly these five types in
    // this order; otherwise getConstructor throws NoSuchMethodException.
    return modelClass.getConstructor(
      VCPDataRepository::class.java,
      ContentDetailMapper::class.java,
      VcpNavigationHandler::class.java,
      VCPTrackParent::class.java,
      CoroutineDispatcher::class.java
    ).newInstance(
      repository,
      mapper,
      trackProcessor,
      trackParent,
      dispatcher
    )
  }
}
