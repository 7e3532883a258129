package com.quanerex.android.mplay_tv.app.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs3.AttrsAdjacentEpisodeButtonComponent
import app.attrs3.AttrsPlayButtonComponent
import app.attrs3.AttrsResetPlaybackButtonComponent
import app.callback.BinaryFunction
import app.callback.NullaryFunction
import app.config3.SiteConfig
import app.player.attrs2.AttrsSeekComponent
import app.ui.binding.PlayerControlsBinding
import app.vcp.attrs.ContentDescriptorAttrs
import app.vcp.attrs.PlayerTitleAttrs
import app.vcp.attrs.ProgressLabelAttrs
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.utils.ChangeCounter
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.ui.handler.ContentDescriptorController
import com.quanerex.android.mplay_tv.app.player.ui.handler.ListenProgressEventAction
import com.quanerex.android.mplay_tv.app.player.ui.handler.ListenSeekedEventAction
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlaybackFinalizationHandler
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlaybackHistoryController
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlaybackUIController
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlayerUiDPadHandler
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlayerUiStateHandler
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.uicomponents.ContentDescriptorComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.AdjacentEpisodeButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.SeekComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.settings.PlayersSettingsDialogComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui.AttrsZendaVioComponent
import galvezo.AbstractGalveZo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import playback.PlaybackState
import playback.PlayerOverlay
import player.events.PlayerCallback
import playersettings.PlayersSettingsDialogComponent2 as PlayersSettingsDialogAttrs
import timeformat.TimeFormatter
import uiattrs.QuickActionsAttrs

/**
 * Overlay for on-demand playback (movies, episodes, trailers), on the player controls layout: the
 * poster while the player prepares, the content's title and content descriptor, the subtitles,
 * the quick actions (skip the intro, the next episode's countdown) from the content's time marks,
 * and the controls: elapsed time, seek bar and duration, play/pause, restart, the audio and
 * subtitle settings and the previous/next episode of a series. The controls show on a key of the
 * remote and hide 5 s after the last one; the progress is saved as playback history every 20 s and
 * after each seek.
 */
class MediaPlayerUI @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PlayerUiContract {

    private val binding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this, true)
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private val stateHandler = PlayerUiStateHandler(this).apply { setBinding(WeakReference(binding)) }
    private val playbackUIController = PlaybackUIController(this, uiScope)
    private val contentDescriptorController = ContentDescriptorController(uiScope, WeakReference(binding))
    private val dPadHandler = PlayerUiDPadHandler(this) { showPlaybackControls() }

    private var episodeBackAction: (() -> Unit)? = null
    private var episodeNextAction: (() -> Unit)? = null
    private var playerEventSubscriber: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)? = null
    private var playbackListener: TrackPlaybackListener? = null
    private var playbackFinishedSubscriber: PlaybackFinalizationHandler? = null

    var attrs: MediaPlayerUiAttrs? = null
        private set
    var adnPlayerConfigs: AdnPlayerConfigsDTO? = null
        private set
    private var settingsAttrs: MediaPlayerUiAttrs? = null
    var playbackController: AbstractGalveZo? = null
        private set

    /** What the show and hide animations move: the controls' layout. */
    val playbackControlsContainer: ConstraintLayout?
        get() = binding.controlsLayout

    init {
        binding.nextEpisodeButton.isNextButton = true
        binding.previousEpisodeButton.updateLabel()
        binding.settingsButton.setOnClickListener { openSettings() }
        dPadHandler.bind(binding)
        showAdjacentButtons()
    }

    /** The pause-screen ad's placement (ZendaVioComponent): its delay, rate limit and whether it is on. */
    fun setupAdnPlacementConfigs(adnPlayerConfigs: AdnPlayerConfigsDTO) {
        this.adnPlayerConfigs = adnPlayerConfigs
        binding.zendaVio.setupAdnPlacementConfigs(adnPlayerConfigs)
        binding.zendaVio.setAttributes(AttrsZendaVioComponent(playbackListener))
    }

    /**
     * A button shows only for an episode that exists: a null action hides it.
     */
    fun setupAdjacentResponse(
        adjacentResponse: AdjacentResponse,
        episodeBackAction: (() -> Unit)?,
        episodeNextAction: (() -> Unit)?
    ): AdjacentResponse {
        this.episodeBackAction = episodeBackAction
        this.episodeNextAction = episodeNextAction
        episodeNextAction?.let { binding.quickActions.getQuickNextEpisodeButton()?.setupOnclickListener(it) }
        setupAdjacentButton(binding.previousEpisodeButton, adjacentResponse.previous?.id, episodeBackAction)
        setupAdjacentButton(binding.nextEpisodeButton, adjacentResponse.next?.id, episodeNextAction)
        showAdjacentButtons()
        return adjacentResponse
    }

    private fun setupAdjacentButton(button: AdjacentEpisodeButtonComponent, episodeId: String?, action: (() -> Unit)?) {
        button.setAttributes(AttrsAdjacentEpisodeButtonComponent(episodeId, null, action?.let { NullaryFunction { it() } }))
        if (action != null) button.allowVisibility()
    }

    fun showAdjacentButtons() {
        binding.previousEpisodeButton.visibility = if (episodeBackAction != null) View.VISIBLE else View.GONE
        binding.nextEpisodeButton.visibility = if (episodeNextAction != null) View.VISIBLE else View.GONE
    }

    /**
     * The title, content descriptor and quick actions of the content, and the playback's tracks
     * and end (as the live overlay's bindPlayerState): setupPlayerControls has run first.
     */
    fun setupContent(attrs: MediaPlayerUiAttrs): MediaPlayerUiAttrs {
        this.attrs = attrs
        val subscribe = playerEventSubscriber
        val galveZo = playbackController
        if (subscribe != null && galveZo != null) {
            playbackListener = TrackPlaybackListener(
                playerObserver = subscribe,
                playbackController = galveZo,
                playbackTrackListener = attrs.trackUpdatedListener,
                pauseIntervalSeconds = null,
                continuousPlaybackTrackHandler = ChangeCounter(),
                timeMarkIdProvider = { null }
            ).also { binding.playButton.setupTrackListener(WeakReference(it)) }
            binding.zendaVio.setAttributes(AttrsZendaVioComponent(playbackListener))
        }
        playbackFinishedSubscriber = PlaybackFinalizationHandler(subscribe, attrs.finalizationListener)
        val content = attrs.content
        binding.playerTitle.setAttributes(
            PlayerTitleAttrs(content?.type, content?.name, content?.seasonIndex, content?.episodeLabel, content?.show?.name)
        )
        binding.contentDescriptor.setAttributes(
            ContentDescriptorAttrs(
                ratingText = content?.rating?.ageClassification,
                isPg = SiteConfig.defaultSiteId == "MLB",
                content?.rating?.contentDescriptor?.filterNotNull()
            )
        )
        setContentDescriptorVisibility(true)
        val marks = content?.timeMarks
        binding.quickActions.setAttrs(QuickActionsAttrs(introStart = marks?.startIntro, introEnd = marks?.endIntro, nextEpisodeData = marks?.end, trackListener = playbackListener))
        return attrs
    }

    fun getPlayButton(): PlayButtonComponent? = binding.playButton

    fun getSeekBar(): SeekComponent? = binding.seekBar

    fun getSettingsDialog(): PlayersSettingsDialogComponent? = binding.settingsDialog

    fun getContentDescriptor(): ContentDescriptorComponent? = binding.contentDescriptor

    fun getPlaybackControlsVisibility(): Boolean = binding.playerUiGroupPlaybackControls.visibility == View.VISIBLE

    /**
     * Shows the controls (the content descriptor gives way to them) and hides them again 5 s later.
     */
    private fun showPlaybackControls() {
        if (!getPlaybackControlsVisibility()) {
            clearContentDescriptor()
            binding.playerUiGroupPlaybackControls.visibility = View.VISIBLE
            playbackUIController.animateShowControls { }
            binding.quickActions.hideAll()
            binding.subtitles.setVisibilityMargin(true)
        }
        hidePlaybackControlsDeferred()
    }

    fun hidePlaybackControlsDeferred() {
        playbackUIController.startHideUiJob(::onPlaybackControlsHidden)
    }

    /**
     * A change of the playback while the controls show counts as the user's last action: they
     * hide 5 s after it.
     */
    fun resetPlaybackUi() {
        hidePlaybackControlsDeferred()
    }

    /**
     * The end of the hide animation: the quick actions take their compact place and the content
     * descriptor shows in the controls' stead.
     */
    private fun onPlaybackControlsHidden() {
        binding.playerUiGroupPlaybackControls.visibility = View.GONE
        binding.quickActions.resetButtons()
        binding.subtitles.setVisibilityMargin(false)
        resetContentDescriptor()
    }

    fun clearContentDescriptor() {
        contentDescriptorController.hideImmediately()
    }

    fun setContentDescriptorVisibility(visible: Boolean) {
        contentDescriptorController.setUiVisible(visible)
    }

    fun resetContentDescriptor() {
        contentDescriptorController.showUi()
    }

    /**
     * The settings dialog (the content's audios and subtitles) takes the controls' place and keeps
     * the focus (a quick action showing meanwhile does not take it); Back closes it and brings them
     * back. Its lists are built once for the content, as the live overlay's, so they show what
     * was chosen in them since.
     */
    private fun openSettings() {
        val attrs = attrs ?: return
        playbackUIController.cancelHideUiJob()
        binding.playerUiGroupPlaybackControls.visibility = View.GONE
        binding.quickActions.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        if (settingsAttrs !== attrs) binding.settingsDialog.setAttributes(
            PlayersSettingsDialogAttrs(
                attrs.fragmentManager, attrs.result, attrs.subtitles, attrs.content?.playbackContext?.audios,
                {
                    binding.quickActions.descendantFocusability = FOCUS_BEFORE_DESCENDANTS
                    showPlaybackControls(); binding.settingsButton.requestFocus()
                }, attrs.langPrefChangeListener
            )
        )
        settingsAttrs = attrs
        binding.settingsDialog.visibility = View.VISIBLE
        binding.settingsDialog.requestInitialFocus()
    }

    override fun showOverlay(overlay: PlayerOverlay?) {
        // No overlay of its own: ads and dialogs are shown by their own components.
    }

    /**
     * The poster covers the video until it plays, the loading shows while it buffers, and the
     * controls and content descriptor follow the state (PlayerUiStateHandler).
     */
    override fun bindContent(state: PlaybackState?) {
        state ?: return
        stateHandler.handleState(state)
        binding.playerUiComponentPreload.hideWhenLoaded(state)
        binding.playerUiComponentPlaybackLoading.updateForState(state)
    }

    override fun setupPlayerControls(
        galveZo: AbstractGalveZo?,
        flow: MutableSharedFlow<*>?,
        bindingFunc: Function2<*, *, *>?,
        uiFunc: Function1<*, *>?,
        container: View?
    ) {
        playbackController = galveZo
        @Suppress("UNCHECKED_CAST")
        val subscribe = bindingFunc as ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
        playerEventSubscriber = subscribe
        @Suppress("UNCHECKED_CAST")
        val subscribeEvent = subscribe?.let { s -> BinaryFunction { topic, action -> s(topic as PlayerEventTopic, action as () -> Unit) } }
        binding.quickActions.bindPlayer(galveZo, subscribe)
        binding.seekBar.setAttributes(AttrsSeekComponent(galveZo, subscribeEvent, null))
        binding.progressLabel.setAttributes(ProgressLabelAttrs(galveZo, subscribeEvent))
        binding.playButton.setAttributes(AttrsPlayButtonComponent(galveZo) { })
        binding.resetButton.setAttributes(AttrsResetPlaybackButtonComponent(galveZo))
        // The settings dialog switches the player's audio and subtitle track (as the live overlay's).
        galveZo?.let { binding.settingsDialog.setPlaybackController(it) }
        if (galveZo != null && subscribe != null) {
            val history = PlaybackHistoryController({ galveZo.getProgressSinceOffset() }) { interval, position ->
                attrs?.onInterval?.invoke(interval, position)
            }
            subscribe(PlayerEventTopic.TIME_CHANGED, ListenProgressEventAction(history))
            subscribe(PlayerEventTopic.SEEKED, ListenSeekedEventAction(history))
            // getPlayerPosition is the content's duration (see BitmovinPlayerControls).
            subscribe(PlayerEventTopic.TIME_CHANGED) { binding.label.text = TimeFormatter.format(galveZo.getPlayerPosition()) }
            // The pause-screen ad asks for its ad on a pause and hides on play.
            binding.zendaVio.setupPlayerObserver(subscribe)
            subscribe(PlayerEventTopic.PAUSED) { binding.zendaVio.sendPauseIntent() }
        }
        binding.subtitles.removeAllViews()
        binding.subtitles.setSubtitleView(container)
        binding.playButton.requestFocus()
    }

    override fun setupPreloadImage(thumbnail: String) {
        binding.playerUiComponentPreload.visibility = View.VISIBLE
        binding.playerUiComponentPreload.loadPosterImage(thumbnail)
    }

    /**
     * While the settings dialog shows, Back closes it. Centre or Enter on an active quick action
     * runs it; the D-pad otherwise shows the controls (PlayerUiDPadHandler). Null: the screen
     * handles the key.
     */
    override fun isVisibleAt(keyCode: Int): Boolean? {
        if (binding.settingsDialog.visibility == View.VISIBLE) return binding.settingsDialog.onBackKey(keyCode)
        val quickAction = binding.quickActions.getActiveQuickButton()?.takeIf { it.isFocused }
        return if (quickAction != null && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            quickAction.performClick()
        } else dPadHandler.handleKey(keyCode)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playbackUIController.cancelHideUiJob()
        contentDescriptorController.cancelHideUiJob()
    }
}
