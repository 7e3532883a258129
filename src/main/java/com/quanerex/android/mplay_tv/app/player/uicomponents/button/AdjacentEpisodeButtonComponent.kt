/*
 * Builds a previous- or next-episode button from an inflated button-and-title layout, with icon
 * and label chosen by isNextButton. It starts unfocusable, with its inner button at unfocused
 * opacity, and becomes focusable only once setAttributes gets an episode id. Clicks run the
 * attributes' onClick. Visibility requests become GONE until allowVisibility is called, and the
 * title is shown only while the component has focus.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.attrs3.AttrsAdjacentEpisodeButtonComponent
import app.resources.DrawableIds
import app.resources.StringResources
import app.ui.binding.PlayerButtonBinding
import app.view2.ViewUtils.setVisible

class AdjacentEpisodeButtonComponent(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Setting the flag re-runs updateLabel at once, so the icon and title follow it; if inflation
     * failed, the update does nothing.
     */
    var isNextButton: Boolean = false
        set(value) {
            field = value
            updateLabel()
        }

    private var binding: PlayerButtonBinding? = null

    /**
     * Gate for setVisibility: while false, every requested visibility is replaced by GONE.
     */
    private var visibilityAllowed = false

    init {
        if (binding == null) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { inflater ->
                binding = PlayerButtonBinding.inflate(inflater, this, true)
            }
        }

        // Stays unfocusable until an episode is attached
        isFocusable = false
        isFocusableInTouchMode = false
        binding?.playerButton?.setUnfocusedButtonOpacity(true)
    }


    /**
     * Focusability is set before the click listener; with a null episodeId the button stays
     * unfocusable at reduced opacity but still gets the listener.
     */
    fun setAttributes(attrs: AttrsAdjacentEpisodeButtonComponent) {
        setUpdateFocusable(attrs)
        setUpOnclick(attrs)
    }


    fun updateLabel() = binding?.apply {
        playerButton.apply {
            setImageResource(
                if (isNextButton) {
                    DrawableIds.nextEpisodeIcon
                } else {
                    DrawableIds.previousEpisodeIcon
                }
            )
        }

        titleText.text = when {
            isNextButton -> {
                context.getString(StringResources.nextEpisodeLabel)
            }

            else -> {
                context.getString(StringResources.previousEpisodeLabel)
            }
        }
    }


    /**
     * Ignored while the component is unfocusable, so the unfocused opacity given to a button
     * without an episode is not undone by callers.
     */
    fun setUnfocusedButtonOpacity(isUnfocused: Boolean) {
        if(isFocusable)
            binding?.playerButton?.setUnfocusedButtonOpacity(isUnfocused)
    }

    fun setUpdateFocusable(attrs: AttrsAdjacentEpisodeButtonComponent) {
        if (attrs.episodeId == null) return

        isFocusable = true
        isFocusableInTouchMode = true
        binding?.playerButton?.setUnfocusedButtonOpacity(false)
    }

    private fun setUpOnclick(attrs: AttrsAdjacentEpisodeButtonComponent) {
        setOnClickListener { attrs.onClick?.invoke() }
    }

    /**
     * Only opens the gate and does not reapply visibility, so a button already forced to GONE
     * stays hidden until setVisibility is called again.
     */
    fun allowVisibility() {
        this.visibilityAllowed = true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (visibilityAllowed) visibility else GONE)
    }

    fun disableFocus() {
        isFocusable = false
        isFocusableInTouchMode = false
        binding?.playerButton?.setUnfocusedButtonOpacity(true)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        binding?.playerButton?.setFocusBackground(gainFocus)

        binding?.titleText?.setVisible(gainFocus)
    }
}
