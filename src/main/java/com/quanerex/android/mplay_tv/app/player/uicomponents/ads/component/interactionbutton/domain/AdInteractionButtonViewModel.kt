/*
 * Drives an ad interaction button during TV playback. Player callbacks for ad start and finish
 * load or clear the ad's interaction data, and the view's focus changes and clicks decide whether
 * focus or click tracking fires. Each tracking run is launched in viewModelScope, posts a URL
 * through the gateway, asks the playback listener to select a track, and shows feedback for 3000
 * ms before Done. The gesture flags are shared across these paths and are reset when an ad with
 * data starts or an ad finishes.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.model.toInteractionAdDataModel
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerCallback
import galvezo.AbstractGalveZo
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import app.remote.RemoteGateway
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class AdInteractionButtonViewModel(
    private val repository: RemoteGateway,
    private var playbackListener: TrackPlaybackListener? = null
) : ViewModel() {

    /**
     * Starts Idle and becomes Success when an ad with data starts. During tracking it goes
     * Loading, then InteractionWithData, then Done. It returns to Idle when the ad finishes.
     */
    private val state = MutableStateFlow<AdInteractionState>(AdInteractionState.Idle)
    val uiState: StateFlow<AdInteractionState>
        get() = state.asStateFlow()

    private var startHandle: PlayerCallback? = null
    private var endHandle: PlayerCallback? = null

    private var adData: InteractionAdDataModel? = null
    private var trackingJob: Job? = null
    /**
     * True only while click tracking runs; it blocks further clicks and focus triggers until that
     * job ends.
     */
    private var tracking = false

    // Flags for button lifecycle
    private var armed = false
    /**
     * armed turns true only after the button first loses focus, so the focus it gets on appearing
     * never fires anything.
     */
    private var focused = false

    // How the last interaction was triggered: focus or press
    var trigger: String? = null
        private set

    // Set when focus already triggered the interaction, so the next click is ignored
    private var focusTriggered = false

    // Whether the focus tracking event was already sent for the current ad
    private var focusTracked= false

    private suspend fun trackUrl(url: String) {
        repository.post(url)
    }

    fun setPlaybackListener(listener: TrackPlaybackListener?) {
        playbackListener = listener
    }

    /**
     * Subscribes only when both playback and subscribe are non-null; the callback reads data from
     * that playback on every AD_STARTED.
     */
    fun observeAdStarted(
        playback: AbstractGalveZo?,
        subscribe: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
    ) {
        playback?.let { ad ->
            startHandle = subscribe?.invoke(
                PlayerEventTopic.AD_STARTED,
                { applyAdStarted(ad) }
            )
        }
    }

    fun observeAdFinished(
        subscribe: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
    ) {
        endHandle = subscribe?.invoke(
            PlayerEventTopic.AD_FINISHED,
            { resetState() }
        )
    }

    fun observeAd(
        playback: AbstractGalveZo?,
        subscribe: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
    ) {
        observeAdStarted(playback, subscribe)
        observeAdFinished(subscribe)
    }

    override fun onCleared() {
        startHandle?.onDismissed()
        endHandle?.onDismissed()
        trackingJob?.cancel()
        super.onCleared()
    }

    /**
     * An ad without interaction data clears adData and sets Idle but keeps the old flags. An ad
     * with data cancels running tracking and resets every flag.
     */
    private fun applyAdStarted(playback: AbstractGalveZo) {
        val data = playback.getInteractionData()?.toInteractionAdDataModel()
        adData = data
        state.value = data?.let {
            trackingJob?.cancel()
            tracking = false
            armed = false
            focused = false
            focusTriggered = false
            trigger=null
            focusTracked=false
            AdInteractionState.Success(it)
        } ?: AdInteractionState.Idle
    }

    private fun resetState() {
        trackingJob?.cancel()
        adData = null
        tracking = false
        armed = false
        focused = false
        focusTriggered = false
        trigger=null
        focusTracked=false
        state.value = AdInteractionState.Idle
    }

    /**
     * Returns true only when this focus gain counts as the interaction. Example: the button
     * appears focused, so armed is false and it returns false. It then loses focus, so armed
     * becomes true. When it regains focus, focus tracking is sent once per ad, trigger becomes
     * focus and it returns true, unless click tracking is running.
     */
    fun setFocused(focus: Boolean): Boolean {
        if (focused == focus) return false
        focused = focus

        if (focus) {
            if(!focusTracked && armed){
                // - Sends focus tracking event when the interaction button gains focus.
                adData?.let { dispatchTracking(it, AdTrackingEventType.FOCUS) }
            }

            if (armed && !tracking) {
                trigger = TRIGGER_FOCUS
                focusTriggered = true
                return true
            }
            return false
        }

        if (!focus) {
            armed = true
            focusTriggered = false
        }

        return false
    }


    /**
     * A click straight after a focus trigger only clears focusTriggered, so one gesture is not
     * tracked twice.
     */
    fun onClick() {
        if (tracking) return

        // - Sends click tracking only through the button click path.
        if (!focusTriggered) {
            trigger = TRIGGER_PRESS
            adData?.let { dispatchTracking(it, AdTrackingEventType.CLICK) }
        }
        focusTriggered = false
    }


    // Internal method to dispatch tracking based on the event type
    private fun dispatchTracking(data: InteractionAdDataModel, eventType: AdTrackingEventType) {
        when (eventType) {
            AdTrackingEventType.FOCUS -> executeFocusClickTracking(data)
            AdTrackingEventType.CLICK -> executeClickTracking(data)
        }
    }

    private fun executeClickTracking(data: InteractionAdDataModel) {
        // With no URL there is no tracking and no state change.
        val url = AdTrackingEventType.CLICK.urlSelector(data) ?: return
        tracking = true

        // The listener is called before the URL is posted. A missing listener makes check throw
        // into handleTrackingFailure.
        trackingJob = viewModelScope.launch {
            state.value = AdInteractionState.Loading

            try {
                check(playbackListener != null) { "TrackPlaybackListener not injected" }
                playbackListener?.triggerAIAdsSelectTrack()
                trackUrl(url)
                handleFocusClickTrackingSuccess(data)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleTrackingFailure(e, data)
            } finally {
                tracking = false
            }
        }
    }

    /**
     * Sends the focus tracking event for the given ad, shows the interaction feedback
     * and then notifies the playback listener.
     *
     * @param data The [InteractionAdDataModel] containing the necessary tracking URLs.
     */
    private fun executeFocusClickTracking(data: InteractionAdDataModel) {
        val url = AdTrackingEventType.FOCUS.urlSelector(data) ?: return

        // This path never sets tracking. focusTracked is set only after the post succeeds, so a
        // failed focus post is retried on the next armed focus gain.
        trackingJob = viewModelScope.launch {
            state.value = AdInteractionState.Loading

            try {
                trackUrl(url)
                focusTracked = true
                handleFocusClickTrackingSuccess(data)
                check(playbackListener != null) { "TrackPlaybackListener not injected" }
                playbackListener?.triggerAIAdsSelectTrack()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleTrackingFailure(e, data)
            }

        }
    }

    private suspend fun handleFocusClickTrackingSuccess(data: InteractionAdDataModel){
        state.value = AdInteractionState.InteractionWithData(data)
        delay(BUTTON_TIMEOUT_SEC)
        state.value = AdInteractionState.Done
    }

    /**
     * Ends in Success with the same data. Clearing armed means the next focus gain only re-arms
     * after another loss of focus.
     */
    private fun handleTrackingFailure(e: Exception, data: InteractionAdDataModel) {
        state.value = AdInteractionState.InteractionDismissed
        state.value = AdInteractionState.Success(data)
        armed = false
        focused = false
        logError(e)
    }

    private fun logError(e: Exception) {
        e.printStackTrace()
    }

    private companion object {
        const val BUTTON_TIMEOUT_SEC = 3000L
        const val TRIGGER_FOCUS = "focus"
        const val TRIGGER_PRESS = "press"
    }
}
