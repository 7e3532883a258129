/*
 * Stores two use cases, a viewability tracker and an event dispatcher for a ViewModel, with
 * coroutine work defaulting to the IO dispatcher.
 */
package adn.viewability

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import adtemplate.EventDispatcher
import com.quanerex.android.advertising.adn.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AdTemplateViewModel(
    private val getTemplateUseCase: UseCase<*, *>,
    private val sentTrackUseCase: UseCase<*, *>,
    private val viewabilityTracker: ViewabilityTracker,
    private val eventDispatcher: EventDispatcher,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Observers receive untyped values and must cast them.
     */
    val liveData = MutableLiveData<Any>()
}
