/*
 * Turns a stream of navigation events into one UiState flow that drives a pause-ad component.
 * processUserIntents buffers the events, maps each to its own flow with flatMapLatest, and
 * processEvent collects the result into uiState. A load is limited by how many ads adHistory shows
 * in the last minute. A show goes ahead only after a loading state and adds to that history. A
 * change from shown to hidden reports the close to a weakly held listener.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.presentation

import galteren.Clock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.state2.NavigationEvent
import app.ui.state2.UiState
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ZendaVioViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val adnPlayerConfigs: AdnPlayerConfigsDTO
) : ViewModel() {

    /**
     * The single collecting job; each processUserIntents call cancels the previous one, so only
     * one event stream writes uiState.
     */
    private var job: Job? = null
    var subscribePlayerEvent: Function2<*, *, *>? = null

    var trackPlaybackListener: WeakReference<TrackPlaybackListener>? = null

    private val uiState = MutableStateFlow<UiState>(UiState.IdleState)

    /**
     * Since callers apply flatMapLatest, a newer intent cancels the running one; for example, a
     * ClickEvent during the show delay drops the pending ShowUiState.
     */
    internal fun handleUserIntent(intent: NavigationEvent): Flow<UiState> =
        when (intent) {
            NavigationEvent.DismissEvent -> processLoadPauseAdUiIntent()
            NavigationEvent.CloseEvent -> processSeePauseAdUiIntent()
            NavigationEvent.ClickEvent -> processClosePauseAdUiIntent()
        }

    private fun processClosePauseAdUiIntent() = flow {
        emit(UiState.HideUiState)
    }.flowOn(dispatcher)

    private fun processEvent(flow: Flow<UiState>, viewModelScope: CoroutineScope) {
        job?.cancel()
        job = viewModelScope.launch {
            flow.cancellable().collect {
                coroutineContext.ensureActive()
                // The close is reported only on a Show-to-Hide change, and before uiState is
                // replaced, because callPauseAdClosed reads the timestamp from the current
                // ShowUiState.
                if (it is UiState.HideUiState && uiState.value is UiState.ShowUiState) {
                    callPauseAdClosed()
                }
                uiState.value = it
            }
        }
    }

    /**
     * Millisecond timestamps of shown ads, added by the show flow and filtered by the load flow.
     */
    private val adHistory: MutableList<Long> = mutableListOf()

    private fun processLoadPauseAdUiIntent() = flow {

        // A null or non-positive setting falls back to DEFAULT_RATE_LIMIT, so with null a fourth
        // load within a minute emits nothing and the state is left as it was.
        val expectedZendaVioRateLimit =
            if ((adnPlayerConfigs.rateLimitZendaVio ?: 0L) > 0L) adnPlayerConfigs.rateLimitZendaVio!! else DEFAULT_RATE_LIMIT

        val now = System.currentTimeMillis()

        // Only ads shown within the last minute count towards the rate limit
        val recentAds = adHistory.filter { (now - it) <= MINUTE_IN_MILLIS }

        if (recentAds.size < expectedZendaVioRateLimit) {
            emit(UiState.LoadingPauseAdComponentUiState)
        }
    }.flowOn(dispatcher)

    private fun processSeePauseAdUiIntent() = flow {
        // Without a prior loading state the flow completes without emitting.
        if (uiState.value !is UiState.LoadingPauseAdComponentUiState) return@flow

        val wait = adnPlayerConfigs.delayShowAds ?: DEFAULT_DELAY

        delay(wait)

        // One millisecond value is recorded in history, reported as the start, and kept as the
        // state's timestamp for the later close.
        val now = Clock.currentTimeMillis()
        adHistory.add(now)
        val timestamp = now.toString()

        callPauseAdStartedMelidata(now)

        emit(UiState.ShowUiState(timestamp = timestamp))
    }.flowOn(dispatcher)

    fun processUserIntents(
        userIntents: Flow<NavigationEvent>,
        scope: CoroutineScope = viewModelScope
    ) {
        processEvent(
            userIntents
                .buffer()
                .flatMapLatest { handleUserIntent(it) },
            scope
        )
    }

    fun callPauseAdClosed() {
        val state = uiState.value as? UiState.ShowUiState
        val timestamp = state?.timestamp

        if (timestamp != null) {
            val showAdTimestamp = timestamp.toLong()
            // Whole seconds, truncated: shown at 10_000 and closed at 12_900 gives 2.
            val elapsedTime = ((Clock.currentTimeMillis() - showAdTimestamp) / 1000).toInt()

            trackPlaybackListener?.get()?.trackCloseZendaVio(
                adnPlayerConfigs.delayShowAds?.toInt(),
                adnPlayerConfigs.rateLimitZendaVio?.toInt(),
                timestamp,
                elapsedTime
            )
        }
    }

    fun callPauseAdStartedMelidata(now: Long) {
        val timestamp = now.toString()
        (uiState.value as? UiState.ShowUiState)?.timestamp = timestamp

        trackPlaybackListener?.get()?.trackStartZendaVio(
            adnPlayerConfigs.delayShowAds?.toInt(),
            adnPlayerConfigs.rateLimitZendaVio?.toInt(),
            timestamp
        )
    }

    override fun onCleared() {
        super.onCleared()
        trackPlaybackListener?.clear()
    }

    /**
     * A null argument still gives a WeakReference whose get returns null, so the tracking calls
     * are skipped.
     */
    fun setupTrackPlaybackListener(trackPlaybackListener: TrackPlaybackListener?) {
        this.trackPlaybackListener = WeakReference(trackPlaybackListener)
    }

    fun uiStates(): StateFlow<UiState> {
        return uiState.asStateFlow()
    }

    companion object {
        private const val DEFAULT_DELAY = 0L
        private const val DEFAULT_RATE_LIMIT = 3L
        private const val MINUTE_IN_MILLIS = 60_000L
    }
}
