/*
 * Carries everything setAttributes needs as one value: the controller and subscription function
 * passed to observeAd, the state callback, and the optional animation view, focus observer and
 * track listener that the container stores or hands to its view model.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton

import galvezo.AbstractGalveZo
import com.airbnb.lottie.LottieAnimationView
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.AdInteractionState
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentVisibilityListener
import player.events.PlayerCallback

internal data class AttrsAdInteractionContainerComponent(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?,
    val onAdInteractionStateChange: (AdInteractionState) -> Unit,
    val animationView: LottieAnimationView?,
    val focusObserver: AdComponentVisibilityListener?,
    val trackPlaybackListener: TrackPlaybackListener?
)
