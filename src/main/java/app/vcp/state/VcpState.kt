package app.vcp.state

import app.strategy.UiEvent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail

/**
 * States of the related contents list: nothing asked yet, loading, failed, or loaded with the
 * position that was selected last (0 on a first load).
 */
sealed class VcpState : UiEvent {
    object Initial : VcpState()
    object Loading : VcpState()
    data class Error(val error: Throwable) : VcpState()
    data class VcpStateLoaded(val contents: List<ContentDetail>, val lastSelectedPosition: Int = 0) : VcpState()
}
