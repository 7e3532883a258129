package com.quanerex.android.mplay_tv.app.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.BinaryFunction
import app.canvas3.CanvasManager
import app.player.attrs2.AttrsSeekComponent
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.ui.handler.ListenProgressEventAction
import com.quanerex.android.mplay_tv.app.player.ui.handler.ListenSeekedEventAction
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlaybackHistoryController
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.SeekComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.QuickActionsComponent
import galvezo.AbstractGalveZo
import kotlinx.coroutines.flow.MutableSharedFlow
import playback.PlaybackState
import playback.PlayerOverlay
import player.events.PlayerCallback
import uiattrs.QuickActionsAttrs

/**
 * Overlay for on-demand playback (movies, episodes, trailers): the poster while the player
 * prepares, the content's title, the subtitles, the previous/next episode buttons of a series, and
 * the quick actions (skip the intro, the next episode's countdown) from the content's time marks,
 * and the seek bar; the progress is saved as playback history every 20 s and after each seek.
 */
class MediaPlayerUI @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PlayerUiContract {

    private val subtitleContainer = FrameLayout(context)
    private val poster = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }
    private val previousButton = Button(context).apply { setText(R.string.mplay_tv_player_previous_episode) }
    private val nextButton = Button(context).apply { setText(R.string.mplay_tv_player_next_episode) }
    private val quickActions = QuickActionsComponent(context, null)
    private val seekBar = SeekComponent(context, null)

    private var episodeBackAction: (() -> Unit)? = null
    private var episodeNextAction: (() -> Unit)? = null

    var attrs: MediaPlayerUiAttrs? = null
        private set
    var adnPlayerConfigs: AdnPlayerConfigsDTO? = null
        private set
    var playbackController: AbstractGalveZo? = null
        private set

    init {
        addView(subtitleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(poster, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        val adjacent = LinearLayout(context).apply {
            addView(previousButton)
            addView(nextButton)
        }
        addView(adjacent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(quickActions, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        previousButton.setOnClickListener { episodeBackAction?.invoke() }
        nextButton.setOnClickListener { episodeNextAction?.invoke() }
        showAdjacentButtons()
    }

    fun setupAdnPlacementConfigs(adnPlayerConfigs: AdnPlayerConfigsDTO) {
        this.adnPlayerConfigs = adnPlayerConfigs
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
        episodeNextAction?.let { quickActions.getQuickNextEpisodeButton()?.setupOnclickListener(it) }
        showAdjacentButtons()
        return adjacentResponse
    }

    fun showAdjacentButtons() {
        previousButton.visibility = if (episodeBackAction != null) View.VISIBLE else View.GONE
        nextButton.visibility = if (episodeNextAction != null) View.VISIBLE else View.GONE
    }

    /**
     * Episodes are titled "show - content", other contents by their own name.
     */
    fun setupContent(attrs: MediaPlayerUiAttrs): MediaPlayerUiAttrs {
        this.attrs = attrs
        val content = attrs.content
        title.text = listOfNotNull(content?.show?.name, content?.name).joinToString(" - ")
        val marks = content?.timeMarks
        quickActions.setAttrs(QuickActionsAttrs(introStart = marks?.startIntro, introEnd = marks?.endIntro, nextEpisodeData = marks?.end))
        return attrs
    }

    override fun showOverlay(overlay: PlayerOverlay?) {
        // No overlay of its own: ads and dialogs are shown by their own components.
    }

    /**
     * The poster covers the video until it plays and comes back when playback stops.
     */
    override fun bindContent(state: PlaybackState?) {
        when (state) {
            PlaybackState.Playing -> poster.visibility = View.GONE
            PlaybackState.Stopped -> poster.visibility = View.VISIBLE
            else -> Unit
        }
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
        quickActions.bindPlayer(galveZo, subscribe)
        @Suppress("UNCHECKED_CAST")
        seekBar.setAttributes(AttrsSeekComponent(galveZo, subscribe?.let { s -> BinaryFunction { topic, action -> s(topic as PlayerEventTopic, action as () -> Unit) } }, null))
        if (galveZo != null && subscribe != null) {
            val history = PlaybackHistoryController({ galveZo.getProgressSinceOffset() }) { interval, position ->
                attrs?.onInterval?.invoke(interval, position)
            }
            subscribe(PlayerEventTopic.TIME_CHANGED, ListenProgressEventAction(history))
            subscribe(PlayerEventTopic.SEEKED, ListenSeekedEventAction(history))
        }
        subtitleContainer.removeAllViews()
        container?.let { subtitleContainer.addView(it) }
    }

    override fun setupPreloadImage(thumbnail: String) {
        poster.visibility = View.VISIBLE
        CanvasManager.getInstance().loadInto(context, thumbnail, poster)
    }

    /**
     * Centre or Enter on a focused episode button opens that episode, on an active quick action
     * runs it; other keys are not handled here (null), so the screen handles them.
     */
    override fun isVisibleAt(keyCode: Int): Boolean? {
        val focused = listOfNotNull(previousButton, nextButton, quickActions.getActiveQuickButton()).firstOrNull { it.isFocused && it.visibility == View.VISIBLE }
        return if (focused != null && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            focused.performClick()
        } else null
    }
}
