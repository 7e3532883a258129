/*
 * Fills the player overlay's subtitle and title label from PlayerTitleAttrs, choosing what to show
 * by the contentType string. Movies show only their name in the subtitle, while episodes show the
 * show name in the subtitle and a composed season, episode and name line in the label. Other
 * content types change nothing.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PlayerOverlayBinding
import app.vcp.attrs.PlayerTitleAttrs

class PlayerTitleComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: PlayerOverlayBinding? = null

    init {
        if (binding == null) {
            binding = PlayerOverlayBinding.inflate(LayoutInflater.from(context), this)
        }
    }

    /**
     * Each part is appended only when present, with a separator only if text came before it:
     * season 2, episode "5" and name "Pilot" give "T2:E5 - Pilot", no season gives "5 - Pilot",
     * and only a name gives "Pilot".
     */
    fun buildTitle(seasonIndex: Int?, episode: String?, episodeName: String?): String {
        val title = StringBuilder()

        seasonIndex?.let {
            title.append("T$it")
        }

        if (!episode.isNullOrBlank()) {
            if (title.isNotEmpty()) {
                title.append(":E$episode")
            } else {
                title.append(episode)
            }
        }

        if (!episodeName.isNullOrBlank()) {
            if (title.isNotEmpty()) {
                title.append(" - $episodeName")
            } else {
                title.append(episodeName)
            }
        }

        return title.toString()
    }

    private fun setupMovie(name: String?) {
        binding?.subtitle?.text = name
    }

    fun applyAttributes(attrs: PlayerTitleAttrs): PlayerTitleAttrs {
        when (attrs.contentType) {
            "MOVIE" -> setupMovie(attrs.name)
            "EPISODE" -> setupEpisode(attrs)
            else -> {
                // No-op for other types
            }
        }
        return attrs
    }

    fun setupEpisode(attrs: PlayerTitleAttrs): PlayerTitleAttrs {
        binding?.subtitle?.text = attrs.showName
        val title = buildTitle(attrs.seasonIndex, attrs.episode, attrs.name)
        binding?.label?.apply {
            text = title
            // A blank composed title hides the label instead of leaving an empty line.
            visibility = if (title.isNotBlank()) View.VISIBLE else View.GONE
        }
        return attrs
    }

    fun setAttributes(attrs: PlayerTitleAttrs) {
        applyAttributes(attrs)
    }
}
