/*
 * Shows a poster for live content with a progress bar, by inflating a poster layout into this
 * ConstraintLayout. setAttributes first hands the id, image and pill to the inner poster view,
 * always with type HAS_PROGRESS so that view shows its overlay. It then fills the progress bar
 * from the optional progress info plus the schedule. Both steps work through the nullable binding
 * and do nothing if inflation did not happen.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.poster

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PosterBinding
import app.ui.poster.AttrsLivePosterComponent
import app.ui.poster.AttrsPosterComponent
import app.progressbar.AttrsProgressBarComponent

class LivePosterComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    var binding: PosterBinding? = null

    init {
        if (binding == null) {
            binding =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let {
                    PosterBinding.inflate(it, this, true)
                }
        }
    }

    fun setAttributes(attrs: AttrsLivePosterComponent) {
        applyPosterAttributes(attrs)
        applyLiveInfo(attrs)
    }

    fun applyPosterAttributes(attrs: AttrsLivePosterComponent) = binding?.apply {

        poster.setAttributes(
            AttrsPosterComponent(
                id = attrs.id,
                poster = attrs.poster,
                pill = attrs.pill,
                type = PosterComponentType.HAS_PROGRESS
            )
        )
    }

    fun applyLiveInfo(attrs: AttrsLivePosterComponent) = binding?.apply {
        // When progress is null the progress bar is neither hidden nor cleared, so it keeps
        // whatever it showed before.
        attrs.progress?.let {
            progressBar.setAttributes(
                AttrsProgressBarComponent(
                    progress = it.progress,
                    title = it.progressLabel,
                    schedule = attrs.schedule,
                    color = it.color
                )
            )
        }
    }
}
