package mvi

import app.strategy.UiEvent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail

/**
 * One-off effects of the content detail screen, sent beside its states: the detail was updated
 * (after removing it from keep watching), an action is loading, or the action failed and closed.
 */
sealed class UiEffect : UiEvent {
    data class ContentUpdated(val detail: ContentDetail) : UiEffect()
    object Loading : UiEffect()
    object Closed : UiEffect()
}
