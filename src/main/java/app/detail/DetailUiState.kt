/*
 * Represents the detail screen as loading, failed with its cause, empty or showing content detail,
 * and each state is also a UiEvent.
 */
package app.detail

import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import app.strategy.UiEvent

sealed class DetailUiState : UiEvent {
    object Loading : DetailUiState()

    data class Error(val error: Throwable) : DetailUiState()

    object Empty : DetailUiState()

    data class Content(val detail: ContentDetail) : DetailUiState()
}
