package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain

import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel

/**
 * States of the ad interaction button, as AdInteractionButtonViewModel emits them and
 * AdInteractionButtonContainerComponent renders them.
 */
internal sealed class AdInteractionState {
    object Idle : AdInteractionState()
    object Loading : AdInteractionState()
    data class Success(val interactionData: InteractionAdDataModel) : AdInteractionState()
    data class InteractionWithData(val interactionData: InteractionAdDataModel) : AdInteractionState()
    object InteractionDismissed : AdInteractionState()
    object Done : AdInteractionState()
}
