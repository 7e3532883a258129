/*
 * Shows a progress indicator with an optional title and live schedule text, all filled from one
 * AttrsProgressBarComponent. The layout is inflated once in init. setAttributes then runs the four
 * update methods, and each of them does nothing and returns null while binding is null. A null
 * field hides its view: the progress bar becomes INVISIBLE and keeps its space, while the title
 * and the schedule become GONE.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ColorResolver
import app.progressbar.AttrsProgressBarComponent
import app.ui.binding.ProgressBarBinding

class ProgressBarComponent(
        context: Context,
        attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    var binding: ProgressBarBinding? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            binding = inflater?.let { ProgressBarBinding.inflate(it, this, true) }
        }
    }

    fun setProgressColor(
            attrs: AttrsProgressBarComponent,
    ) = binding?.apply {
        progress.setIndicatorColor(ColorResolver.getColor(context, attrs.color))
    }

    fun updateProgress(
            attrs: AttrsProgressBarComponent,
    ) = binding?.apply {
        progress.visibility = if (attrs.progress != null) View.VISIBLE else View.INVISIBLE
        attrs.progress?.let {
            // toInt drops any fraction first, and values below 1 are raised to 1, so a progress of
            // 0 shows as 1 while 37 stays 37.
            progress.progress = it.toInt().coerceAtLeast(1)
        }
    }

    fun updateLivePosterSchedule(
            attrs: AttrsProgressBarComponent,
    ) = binding?.apply {
        livePosterSchedule.visibility = if (attrs.schedule != null) View.VISIBLE else View.GONE
        livePosterSchedule.text = attrs.schedule
    }

    fun updateTitle(
            attrs: AttrsProgressBarComponent,
    ) = binding?.apply {
        progressBarComponentTitle.visibility = if (attrs.title != null) View.VISIBLE else View.GONE
        progressBarComponentTitle.text = attrs.title
    }

    fun setAttributes(
            attrs: AttrsProgressBarComponent,
    ) {
        updateProgress(attrs)
        updateTitle(attrs)
        setProgressColor(attrs)
        updateLivePosterSchedule(attrs)
    }
}
