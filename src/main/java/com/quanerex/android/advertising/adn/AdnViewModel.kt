/*
 * Holds an ad view model's collaborators: template and tracking use cases, an OMID viewability
 * client, a trace service holder and a splash manager. It also ties their cleanup to its own
 * lifecycle. When the ViewModel is cleared, every OMID session is finished and the splash
 * manager's scheduled tasks are reset, and only then does the base class clear. The coroutine
 * dispatcher defaults to Dispatchers.Default unless a caller injects another one.
 */
package com.quanerex.android.advertising.adn

import androidx.lifecycle.ViewModel
import ads.AdsListener
import com.quanerex.android.advertising.adn.domain.model.ClicksListeners
import com.quanerex.android.advertising.adn.domain.model.PrintsListeners
import com.quanerex.android.advertising.adn.domain.model.TraceListener
import com.quanerex.android.advertising.adn.domain.splash.SplashManager
import com.quanerex.android.advertising.adn.domain.usecase.TraceServiceHolder
import com.quanerex.android.advertising.adn.domain.usecase.UseCase
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import ui.state2.FetchListener
import livedata.StateLiveData

class AdnViewModel(private val getTemplateUseCase: UseCase<*, *>,
                   private val sentTrackUseCase: UseCase<*, *>,
                   private val omidClientUseCase: OmidClient,
                   private val traceUseCase: TraceServiceHolder,
                   private val splashManager: SplashManager,
                   private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) :
    ViewModel(), FetchListener, ClicksListeners, AdsListener, TraceListener, PrintsListeners {

    companion object

    private val mutex = Mutex()

    private val _data = StateLiveData<ListItemViewModelState<List<*>>>()
    private val _adnComponentDataLiveData: StateLiveData<ListItemViewModelState<List<*>>?> = StateLiveData()

    fun releaseOmid(){
        omidClientUseCase.finishAllSessions()
    }

    /**
     * OMID sessions are ended before the scheduled splash tasks are reset. releaseOmid stays
     * public, so a caller can end the sessions earlier than clearing.
     */
    override fun onCleared() {
        releaseOmid()
        splashManager.resetScheduledTasks()
        super.onCleared()
    }


}
