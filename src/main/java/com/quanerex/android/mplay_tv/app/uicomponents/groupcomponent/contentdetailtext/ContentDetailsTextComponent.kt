/*
 * Inflates a ProgressTagBinding layout into this ConstraintLayout and fills it from a single
 * AttrsContentDetailsTextComponent. setAttributes is the entry point. It first shows or hides each
 * view by which fields are empty, then writes the texts, rebuilds the badge row, binds the tag and
 * the progress bar, and finally sets the progress bar's top margin. Every step goes through the
 * nullable binding, so when no LayoutInflater could be obtained each step does nothing and returns
 * null.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.contentdetailtext

import app.resources.StringResources
import app.ui.binding.ProgressTagBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.ProgressBarComponent
import details.AttrsContentDetailsTextComponent
import galteren.DimensionConverter
import app.attrs.tags.AttrsContentTagComponent

class ContentDetailsTextComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Stays null if the layout inflater service is unavailable, and every bind method then returns
     * null without touching any view.
     */
    var binding: ProgressTagBinding? = null

    init {
        if (this.binding == null) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.also {
                this.binding = ProgressTagBinding.inflate(it, this)
            }
        }
    }

    fun updateVisibility(data: AttrsContentDetailsTextComponent): ProgressTagBinding? = binding?.apply {
        title.visibility = if (data.title.isNotEmpty()) View.VISIBLE else View.GONE
        subtitle.visibility = if (data.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
        caption.visibility = if (data.description.isNotEmpty()) View.VISIBLE else View.GONE
        tag.visibility = if (data.tagText.isNullOrEmpty()) View.GONE else View.VISIBLE
        leftLabel.visibility = if (!data.cast.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Shown when either list is non-empty, matching the two label branches in bindTexts.
        rightLabel.visibility = if (data.directors.isNotEmpty() || data.creators.isNotEmpty()) View.VISIBLE else View.GONE
        status.visibility = if (data.episodeTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun bindTexts(data: AttrsContentDetailsTextComponent): ProgressTagBinding? = binding?.apply {
        title.text = data.title
        subtitle.text = data.subtitle
        caption.text = data.description
        caption.maxLines = data.descriptionMaxLines
        status.text = data.episodeTitle
        leftLabel.text = data.cast

        // Creators take precedence over directors
        val labels = when {
            data.creators.isNotEmpty() -> context.resources.getString(StringResources.creatorsLabel) + ": " + data.creators
            data.directors.isNotEmpty() -> context.resources.getString(StringResources.directorsLabel) + (if (data.directors.isNotEmpty()) ": " + data.directors else "")
            else -> null
        }

        labels?.let {
            rightLabel.text = it
        }
    }

    fun bindTag(data: AttrsContentDetailsTextComponent): ProgressTagBinding? = binding?.apply {
        val tagText = data.tagText
        // An empty tag text is still bound here, though updateVisibility has already set the tag
        // to GONE in that case.
        if (tagText != null) {
            tag.bind(AttrsContentTagComponent(ratingText = tagText))
        }
    }

    fun bindProgress(data: AttrsContentDetailsTextComponent): ProgressBarComponent? = binding?.progressBar?.apply {
        // Shown only when there is a progress value and a non-empty title
        val progressBarProgress = data.progressBar?.progress
        // For example, progress 30 with an empty or null title gives false, so the bar is hidden
        // and no attributes are applied.
        val hasProgressbar = (progressBarProgress != null && (data.progressBar?.title.isNullOrEmpty()).not())
        visibility = if (!hasProgressbar) View.GONE else View.VISIBLE
        if (data.progressBar != null && hasProgressbar) {
            setAttributes(data.progressBar!!)
        }
    }

    fun applyMargins(data: AttrsContentDetailsTextComponent): ProgressTagBinding? = binding?.apply {
        val params = progressBar.layoutParams as? ViewGroup.MarginLayoutParams
        // setMargins takes pixels, so this top margin of 50 is in raw pixels, unlike the
        // dp-converted badge padding.
        if (!data.progressBarClimbedUp) {
            params?.setMargins(0, 50, 0, 0)
        } else {
            params?.setMargins(0, 0, 0, 0)
        }
    }

    fun addBadges(badges: List<AttrsBadgeComponent>) = binding?.apply {
        // Clearing first keeps repeated setAttributes calls from stacking badges, and an empty
        // list leaves the header empty.
        header.removeAllViews()

        badges.forEach { attr ->
            val badgeComponent = BadgeComponent(context).apply {
                setAttributes(attr)
                // Adds 2 dp of padding on top and 4 dp on the right, converted to pixels for the
                // current display.
                setPadding(0, DimensionConverter.dpToPx(2, context), DimensionConverter.dpToPx(4, context), 0)
            }
            header.addView(badgeComponent)
        }
    }

    fun setAttributes(data: AttrsContentDetailsTextComponent) {
        updateVisibility(data)
        bindTexts(data)
        // Only entries of type AttrsBadgeComponent are kept, and a null badge list clears the
        // header.
        addBadges(data.badges?.filterIsInstance<AttrsBadgeComponent>() ?: emptyList())
        bindTag(data)
        bindProgress(data)
        applyMargins(data)
    }
}
