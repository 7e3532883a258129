package com.quanerex.android.mplay_tv.app.player.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.mplay_tv.app.player.event.ActionArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import playback.PlaybackState
import playback.PlayerOverlay
import uievent.UIAction

/**
 * The player view's state: reduces the UI actions of the view's event stream into the playback
 * state that the player UI binds, and passes on the overlays the UI shows.
 */
class PlayerViewModel(private val reducer: PlayerReducer) : ViewModel() {
    private val uiState = MutableStateFlow(PlaybackState.Preload)
    private val uiEffect = MutableSharedFlow<PlayerOverlay>()
    private var job: Job? = null

    fun uiStates(): StateFlow<PlaybackState> = uiState.asStateFlow()

    fun uiEffects(): SharedFlow<PlayerOverlay> = uiEffect.asSharedFlow()

    /** Only the latest stream is read: a new call stops reading the previous one. */
    fun processAction(actions: Flow<ActionArgs>) {
        job?.cancel()
        job = viewModelScope.launch {
            actions.filterIsInstance<UIAction>().collect { action ->
                uiState.value = reducer.reduce(uiState.value, action)
            }
        }
    }
}
