/*
 * Live-TV player overlay view that inflates its overlay binding and passes EPG data, playback
 * state, key presses and the playback controller on to its child views. The host is expected to
 * call setupPlayerControls first, which stores the event subscriber and controller;
 * bindPlayerState later reads those stored values to build the track listener and the finalization
 * subscriber. The liveHider object ties the live controls' visibility to the content descriptor
 * and subtitle margin, always setting them opposite to the controls. After onDetachedFromWindow
 * clears the binding and references, every later call on the view does nothing.
 */
package com.quanerex.android.mplay_tv.app.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.player.utils.ChangeCounter
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlaybackFinalizationHandler as PlaybackFinishedSubscriber
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.ui.handler.live.hider.LiveControlsHider
import app.ui.binding.PlayerOverlayBinding2 as PlayerOverlayBinding
import app.vcp.attrs.ContentDescriptorAttrs
import kotlinx.coroutines.flow.MutableSharedFlow
import app.player.attrs.AttrsLivePlaybackControls as LivePlaybackControlsAttrs
import galvezo.AbstractGalveZo
import playback.PlayerOverlay as OverlayEffect
import playback.PlaybackState
import player.events.PlayerCallback
import playersettings.PlayersSettingsDialogComponent2 as PlayersSettingsDialogComponentAttrs
import app.config3.SiteConfig
import java.lang.ref.WeakReference

class LivePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    PlayerUiContract {

    private var binding: PlayerOverlayBinding? = null

    /**
     * Set by setupPlayerControls and left untyped here; it is cast to the typed subscriber
     * function only where a listener or subscriber is built.
     */
    private var playerEventSubscriber: Function2<*, *, *>? = null

    private var playbackController: AbstractGalveZo? = null

    private var playbackListener: TrackPlaybackListener? = null

    private var playbackFinishedSubscriber: PlaybackFinishedSubscriber? = null

    private val showCallback: () -> Unit = { showPlayerControls() }

    private val liveCallback: () -> Unit = { hideLiveControls() }

    /**
     * Passed to the live controls as their visibility listener: while the controls are shown the
     * content descriptor gets false and the subtitle margin is turned on, and hiding does the
     * reverse.
     */
    private val liveHider: LiveControlsHider = object : LiveControlsHider {
        override fun show() {
            binding?.contentDescriptor?.setContentDescriptorVisibility(false)
            binding?.subtitleContainer?.setVisibilityMargin(true)
        }

        override fun hide() {
            binding?.contentDescriptor?.setContentDescriptorVisibility(true)
            binding?.subtitleContainer?.setVisibilityMargin(false)
        }

    }

    /**
     * Property initialisers run before init, so binding is always null here and inflation always
     * happens; it attaches to this view, and a later reattach does not inflate again.
     */
    init {
        if (binding == null) {
            binding = PlayerOverlayBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        }
    }

    private fun showPlayerControls() {
        binding?.settingsDialog?.visibility = VISIBLE
    }

    private fun hideLiveControls() {
        binding?.livePlaybackControls?.hideControls()
    }

    private fun setContentInfo(content: EpgDTO?) {
        // A null EPG entry leaves whatever content the live controls already show.
        content?.let {
            binding?.livePlaybackControls?.bindContent(it)
        }
    }

    private fun setupContentDescriptor(content: EpgDTO?) {
        // The rating text and descriptor list are null when the entry or its rating is null, and
        // null descriptor items are dropped; isPg is true only when the site id equals "MLB".
        binding?.contentDescriptor?.setAttributes(
            ContentDescriptorAttrs(
                ratingText = content?.rating?.ageClassification,
                isPg = SiteConfig.defaultSiteId == "MLB",
                content?.rating?.contentDescriptor?.filterNotNull()
            )
        )
    }

    fun bindEpg(content: EpgDTO?) {
        setContentInfo(content)
        setupContentDescriptor(content)
    }

    fun bindPlaybackAttributes(playbackController: AbstractGalveZo?) {
        binding?.livePlaybackControls?.setAttributes(
            LivePlaybackControlsAttrs(
                playbackController = playbackController, onSettingsButtonPressed = showCallback,
                onVisibilityChaneListener = liveHider
            )
        )
    }

    fun attachTrackListener(
        playerEventSubscriber: Function2<*, *, *>?,
        playbackController: AbstractGalveZo?,
        trackHandler: TrackHandler
    ) {
        // Both values come from setupPlayerControls; if either is missing, no listener is built
        // and any earlier listener stays in place.
        if (playerEventSubscriber != null && playbackController != null) {
            playbackListener = TrackPlaybackListener(
                playerObserver = @Suppress("UNCHECKED_CAST") (playerEventSubscriber as (PlayerEventTopic, () -> Unit) -> PlayerCallback),
                playbackController = playbackController,
                playbackTrackListener = trackHandler,
                pauseIntervalSeconds = null,
                continuousPlaybackTrackHandler = ChangeCounter(),
                timeMarkIdProvider = { null }
            )
            // The controls get only a weak reference, so the playbackListener field is what keeps
            // the listener alive until detach.
            binding?.livePlaybackControls?.setupTrackListener(WeakReference(playbackListener))
        }
    }

    fun refreshContent(contentData: EpgDTO?) {
        setContentInfo(contentData)
        setupContentDescriptor(contentData)
        // The end of the previous programme is tracked before the start of the new one.
        playbackListener?.trackEndContent()
        playbackListener?.trackStartPlayback()
    }

    fun bindPlayerState(attrs: LivePlayerUiAttrs): LivePlayerUiAttrs {
        bindSettingsDialog(attrs)
        // Uses the subscriber and controller stored by setupPlayerControls, so calling this first
        // leaves the track listener unset.
        attachTrackListener(playerEventSubscriber, playbackController, attrs.trackUpdatedListener)
        bindEpg(attrs.currentEpg)
        // Built even when no subscriber is stored, in which case it receives null.
        playbackFinishedSubscriber =
            @Suppress("UNCHECKED_CAST")
            PlaybackFinishedSubscriber(playerEventSubscriber as ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?, attrs.finalizationListener)
        return attrs
    }

    fun bindSettingsDialog(attrs: LivePlayerUiAttrs): LivePlayerUiAttrs {
        binding?.settingsDialog?.setAttributes(
            PlayersSettingsDialogComponentAttrs(
                attrs.fragmentManager, attrs.userPreferencesResponse, attrs.subtitles, attrs.audios,
                liveCallback, attrs.langPrefChangeListener
            )
        )
        return attrs
    }

    /**
     * While the settings dialog is visible, keys go to its back handling; otherwise they go to the
     * live controls' D-pad handling, and the result is null once the binding is cleared.
     */
    override fun isVisibleAt(keyCode: Int): Boolean? {
        return if (binding?.settingsDialog?.visibility == VISIBLE) {
            binding?.settingsDialog?.onBackKey(keyCode)
        } else binding?.livePlaybackControls?.handleDPadKey(keyCode)
    }

    override fun bindContent(state: PlaybackState) {
        binding?.livePlaybackControls?.applyState(state)
        binding?.preLoading?.hideWhenLoaded(state)
        binding?.playbackLoading?.updateForState(state)
    }

    /**
     * Unsubscribes the track listener first and then drops all references, so later bind calls
     * find a null binding and do nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playbackListener?.unsubscribeAll()
        playbackListener = null
        playbackController = null
        playerEventSubscriber = null
        binding = null
    }

    override fun setupPlayerControls(
        playbackController: AbstractGalveZo?,
        uiActionsEmitter: MutableSharedFlow<*>,
        subscribePlayerEvent: Function2<*, *, *>,
        playerEventDispatcher: Function1<*, *>,
        subtitleView: View?
    ) {
        // These stored values are what bindPlayerState uses later.
        this.playerEventSubscriber = subscribePlayerEvent
        this.playbackController = playbackController
        bindPlaybackAttributes(playbackController)
        // A null controller is still passed to the live controls, but the settings dialog is only
        // given a non-null one.
        playbackController?.let { binding?.settingsDialog?.setPlaybackController(it) }
        binding?.subtitleContainer?.setSubtitleView(subtitleView)

    }

    override fun showOverlay(effect: OverlayEffect) {
        // Nothing
    }

    override fun setupPreloadImage(posterImage: String) {
        binding?.preLoading?.loadPosterImage(posterImage)
    }

}
