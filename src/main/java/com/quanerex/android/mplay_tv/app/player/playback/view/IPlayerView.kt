/*
 * Hosts a player inside a frame layout and connects its parts through one shared flow of actions,
 * eventFlow, which is handed to the UI controls, the UI events processor and the view model.
 * initEventProcessing creates the event observer and, when the context supplies a lifecycle scope,
 * also creates the events processor and the view model. The view model's state and effect flows
 * are then collected into the attached UI. Player events are dispatched and subscribed through the
 * event observer, and those two methods are passed as references to the UI and to the media
 * session controller. release cancels the collectors, detaches the UI and frees the processor and
 * the media session.
 */
package com.quanerex.android.mplay_tv.app.player.playback.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.mediasession.GoogleMediaSessionConfig
import galvezo.AbstractGalveZo
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.error.PlayerErrorListener
import com.quanerex.android.mplay_tv.app.player.event.ActionArgs
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.event.observer.EventObserver
import player.events.PlayerCallback
import player.events.PlayerEventBus
import app.player.factory.PlayerViewModelProvider
import app.player.media.MediaSessionController
import com.quanerex.android.mplay_tv.app.player.presentation.PlayerUIEventsProcessor
import com.quanerex.android.mplay_tv.app.player.presentation.PlayerViewModel
import com.quanerex.android.mplay_tv.app.player.ui.PlayerUiContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Subclasses supply UI preparation, error listener wiring, event subscription and sending, and the
 * subtitle view.
 */
abstract class IPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var playbackController: AbstractGalveZo? = null
    var playerErrorListener: PlayerErrorListener? = null
    var playerSubscriber: PlayerEventBus? = null
    private var eventObserver: EventObserver? = null
    private var uiEventsProcessor: PlayerUIEventsProcessor? = null
    private var playerViewModel: PlayerViewModel? = null
    private var playerUi: PlayerUiContract? = null
    var contentType: ContentTypes? = null
    var startOffset: Double? = null
    var origin: String? = null
    private var mediaSession: MediaSessionController? = null

    // Shared by the UI, the events processor and the view model
    private val eventFlow = MutableSharedFlow<ActionArgs>()
    private var uiStatesJob: Job? = null
    private var uiEffectsJob: Job? = null

    abstract fun prepareUi()
    abstract fun setOnErrorListener(errorListener: PlayerErrorListener?)
    abstract fun subscribeToEvent(type: PlayerEventTopic, playerCallback: (PlayerEventTopic) -> Unit)
    abstract fun sendPlayerEvent(type: PlayerEventTopic)


    /**
     * Null when the context is not a LifecycleOwner, for example a plain application context.
     */
    private val lifecycleOwner: LifecycleOwner?
        get() = context as? LifecycleOwner

    /**
     * Taken from the context when the view is constructed. If it is null, initEventProcessing
     * still creates the observer but no processor or view model, and no flows are collected.
     */
    var lifecycleScope: LifecycleCoroutineScope? = lifecycleOwner?.lifecycleScope
    abstract val subtitleView: View?

    private fun setupViewModelObservers() {
        playerViewModel?.apply {
            // Both collectors run in the lifecycle scope and stop with it or when release
            // cancels them; playerUi is read on each emission.
            lifecycleScope?.let { scope ->
                uiStatesJob?.cancel()
                uiEffectsJob?.cancel()
                uiStatesJob = uiStates().onEach {
                    playerUi?.bindContent(it)
                }.launchIn(scope)
                uiEffectsJob = uiEffects().onEach {
                    playerUi?.showOverlay(it)
                }.launchIn(scope)
            }
        }
    }

    fun initEventProcessing() {
        eventObserver = EventObserver(this)
        eventObserver?.apply {
            lifecycleScope?.let { scope ->
                uiEventsProcessor = PlayerUIEventsProcessor(this, eventFlow, scope)
                // The view model is created only inside this scope check and after the processor,
                // so both receive the same eventFlow.
                createViewModel()
            }
        }
    }

    fun configureGoogleMediaSession(config: GoogleMediaSessionConfig?) {
        config?.mediaSession?.let {
            // Without a playback controller no session is created, so playbackController must be
            // set before this call.
            playbackController?.let { controller ->
                mediaSession = MediaSessionController(
                    it,
                    ::playerEventSubscriber,
                    controller,
                    config.stopPlayerListener
                )
                mediaSession?.setupMediaSession()
            }
        }
    }

    fun configurePlayerUi() {
        // Does nothing until attachPlayerUi has supplied a UI.
        playerUi?.setupPlayerControls(
            playbackController,
            eventFlow,
            ::playerEventSubscriber,
            ::playerEventDispatcher,
            subtitleView
        )
    }

    fun createViewModel() {
        playerViewModel =
            PlayerViewModelProvider().getViewModel(context)
        playerViewModel?.processAction(eventFlow)
        setupViewModelObservers()
    }

    fun release() {
        // With playerUi cleared, any emission that still arrives reaches the null-safe calls and
        // binds nothing.
        playerUi = null
        uiStatesJob?.cancel()
        uiEffectsJob?.cancel()
        uiEventsProcessor?.unsubscribeAll()
        mediaSession?.release()

    }

    fun updateContentType(contentType: ContentTypes) {
        this.contentType = contentType
    }

    fun attachPlayerUi(playerUi: PlayerUiContract?) {
        this.playerUi = playerUi
    }

    fun playerEventDispatcher(event: PlayerEventTopic): Unit? {
        // Returns null instead of dispatching when initEventProcessing has not run yet.
        return eventObserver?.notifyEvent(event)
    }

    fun playerEventSubscriber(event: PlayerEventTopic, notifyEvent: () -> Unit): PlayerCallback? {
        // Also returns null until initEventProcessing has created the observer, and in that case
        // no subscription is made.
        return eventObserver?.subscribe(event, notifyEvent)
    }
}
