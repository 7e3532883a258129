/*
 * Player overlay that inflates the quick-actions layout holding a skip-intro button and a
 * next-episode button. It passes attrs and the player subscription to each button.
 * activateDownGradient is given to both buttons as their activation callback, and it shows
 * quickActionContainer only while the skip-intro button is active. resetButtons collapses both
 * buttons, and hideAll expands them and hides the container.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PlayerQuickActionsBinding
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode.AttrsNextEpisodeButtonComponent as NextEpisodeAttrs
import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode.NextEpisodeButtonComponent
import player.events.PlayerCallback
import galvezo.AbstractGalveZo
import uiattrs.QuickActionsAttrs
import uiattrs.SkipIntroAttrs

class QuickActionsComponent(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Only the skip-intro button decides the container's visibility, even when the next-episode
     * button triggers this call.
     */
    private fun activateDownGradient() {
        binding?.let { binding ->
            binding.skipIntroButton?.let {
                if (binding.quickActionContainer != null) {
                    binding.quickActionContainer.visibility = if (it.isActive()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private var binding: PlayerQuickActionsBinding? = null

    init {
        // The property initializer has just set binding to null, so the layout is always inflated
        // here, attached to this view.
        if (binding == null) {
            binding = PlayerQuickActionsBinding.inflate(LayoutInflater.from(context), this)
        }
        // Starts both buttons collapsed and brings the container in line with the skip-intro
        // state.
        resetButtons()
    }

    fun setAttrs(attrs: QuickActionsAttrs): QuickActionsAttrs {
        // A null bound counts as 0. Skip-intro attrs are passed on only when the intro is longer
        // than 16: start 30 and end 40 gives 10 and is skipped, while start 30 and end 60 gives 30
        // and is passed on. When skipped, the button keeps its earlier attrs.
        if ((attrs.introEnd ?: 0) - (attrs.introStart ?: 0) > 16) {
            binding?.skipIntroButton?.setAttrs(
                SkipIntroAttrs(
                    startIntro = attrs.introStart,
                    endIntro = attrs.introEnd,
                    onActivate = ::activateDownGradient,
                    skipCallback = attrs.skipCallback,
                    trackListener = attrs.trackListener
                )
            )
        }

        // The next-episode button is updated on every call, whatever the intro length.
        binding?.nextEpisodeButton?.setAttrs(
            NextEpisodeAttrs(
                end = attrs.nextEpisodeData,
                onActivateButton = ::activateDownGradient,
                trackPlaybackListener = attrs.trackListener
            )
        )
        return attrs
    }

    /**
     * apply returns the binding, or null when there is none.
     */
    fun resetButtons() = binding?.apply {
        skipIntroButton.collapse()
        nextEpisodeButton.collapse()
        activateDownGradient()
    }

    fun hideAll() = binding?.apply {
        skipIntroButton.expand()
        nextEpisodeButton.expand()
        // The container is hidden directly, without checking whether the skip-intro button is
        // active.
        binding?.quickActionContainer?.visibility = View.GONE
    }

    fun bindPlayer(
        playbackController: AbstractGalveZo?,
        subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
    ) {
        binding?.skipIntroButton?.bindPlayer(playbackController, subscribePlayerEvent)
        binding?.nextEpisodeButton?.subscribeToPlayer(playbackController, subscribePlayerEvent)
    }

    /**
     * When both buttons are active, the skip-intro button takes priority.
     */
    fun getActiveQuickButton(): QuickActionButton? =
        binding?.let { binding ->
            when {
                binding.skipIntroButton.isActive() -> binding.skipIntroButton
                binding.nextEpisodeButton.isActive() -> binding.nextEpisodeButton
                else -> null
            }
        }

    fun getQuickNextEpisodeButton(): NextEpisodeButtonComponent? = binding?.nextEpisodeButton

    companion object
}
