/*
 * Lays out a settings action as an inflated button with a label and adds only focus handling. The
 * label is visible only while the component has focus, the focus state is passed to the inner
 * button's setFocusBackground, and opacity calls go to that button. No click handling is set here.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.PlayerActionRowBinding
import app.view2.ViewUtils.setVisible

class SettingsButtonComponent(
    context: Context,
    attrs: AttributeSet?
): LinearLayout(context, attrs) {

    private var binding: PlayerActionRowBinding? = null

    init {
        if(binding == null)
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { inflater ->
                binding = PlayerActionRowBinding.inflate(
                    inflater,
                    this,
                    true
                )
            }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        binding?.label?.setVisible(gainFocus)

        binding?.actionButton?.setFocusBackground(gainFocus)
    }

    /**
     * Does nothing if the layout was not inflated.
     */
    fun setUnfocusedButtonOpacity(isUnfocused: Boolean) {
        binding?.actionButton?.setUnfocusedButtonOpacity(isUnfocused)
    }
}
