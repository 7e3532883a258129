/*
 * Shows a loading indicator while playback is starting or buffering and hides it once playback is
 * playing or stopped; callers push each new PlaybackState into updateForState.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PlayerLoadingBinding
import playback.PlaybackState

class PlaybackLoadingComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: PlayerLoadingBinding? = null

    init {
        if (binding == null) {
            binding = PlayerLoadingBinding.inflate(LayoutInflater.from(context), this)
        }
    }

    fun updateForState(state: PlaybackState) {
        // Any other state leaves visibility as it is, so the indicator keeps whatever the last
        // handled state set.
        when (state) {
            PlaybackState.Initializing, PlaybackState.Buffering -> {
                visibility = View.VISIBLE
            }

            PlaybackState.Playing, PlaybackState.Stopped -> {
                visibility = View.GONE
            }

            else -> Unit
        }
    }
}
