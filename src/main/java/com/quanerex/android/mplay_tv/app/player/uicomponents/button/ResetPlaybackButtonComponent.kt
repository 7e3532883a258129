/*
 * Wraps a labelled action button that rewinds playback: a click seeks the controller to position
 * 0.0 and then calls notifyAdEnded. While the component has focus, the label is shown and the
 * focus state is passed to the inner button; opacity calls are delegated to that button.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.attrs3.AttrsResetPlaybackButtonComponent
import galvezo.AbstractGalveZo
import app.ui.binding.PlayerButtonRowBinding
import app.view2.ViewUtils.setVisible

class ResetPlaybackButtonComponent(
    context: Context,
    attrs: AttributeSet?
): LinearLayout(context, attrs) {

    /**
     * Stays null if no LayoutInflater is available, and every focus and opacity call then does
     * nothing.
     */
    private var binding: PlayerButtonRowBinding? = null

    init {
        if(binding == null)
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { inflater ->
                binding = PlayerButtonRowBinding.inflate(
                    inflater,
                    this,
                    true
                )
            }
    }

    /**
     * Removing the click listener on detach releases the lambda that holds the playback
     * controller.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        setOnClickListener(null)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        binding?.label?.setVisible(gainFocus)

        binding?.actionButton?.setFocusBackground(gainFocus)
    }

    fun setAttributes(attrs: AttrsResetPlaybackButtonComponent) {
        bindPlaybackController(attrs.playbackController)
    }

    /**
     * With a null controller no listener is set and null is returned; otherwise the listener
     * captures the controller passed here.
     */
    fun bindPlaybackController(playbackController: AbstractGalveZo?): AbstractGalveZo? {
        return playbackController?.also {
            setOnClickListener {
                resetPlayback(playbackController)
            }
        }
    }

    private fun resetPlayback(playbackController: AbstractGalveZo) {
        playbackController.updatePosition(0.0)
        playbackController.notifyAdEnded()
    }

    fun setUnfocusedButtonOpacity(isUnfocused: Boolean) {
        binding?.actionButton?.setUnfocusedButtonOpacity(isUnfocused)
    }
}
