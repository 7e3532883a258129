package app.detail

import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import mvi.UiEvent

/**
 * Implements UiEvent so these states can flow through the same mvi event channel.
 */
sealed class DetailUiState : UiEvent {
    object Loading : DetailUiState()

    data class ErrorUiState(val error: Throwable) : DetailUiState()

    object Empty : DetailUiState()

    data class ShowContentUiState(val detail: ContentDetail) : DetailUiState()
}
