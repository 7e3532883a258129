/*
 * Shows a poster image over the player before playback starts and hides itself once playback is
 * playing; the image is loaded through the CanvasManager singleton into the binding's image view.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.canvas3.CanvasManager
import app.ui.binding.PlayerLoadingImageBinding
import playback.PlaybackState

class PreLoadingComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: PlayerLoadingImageBinding? = null

    init {
        if (binding == null) {
            binding = PlayerLoadingImageBinding.inflate(LayoutInflater.from(context), this)
        }
    }

    /**
     * Returns the binding, or null when there is none, in which case no load is requested.
     */
    fun loadPosterImage(posterImage: String): PlayerLoadingImageBinding? {
        return binding?.apply {
            CanvasManager.getInstance().loadInto(context, posterImage, image)
        }
    }

    fun hideWhenLoaded(state: PlaybackState) {
        // This only hides; nothing here shows the view again, so a later Buffering state does not
        // bring the poster back.
        if (state == PlaybackState.Playing && visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }
}
