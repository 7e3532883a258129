/*
 * Inflates a ContentCardBinding card and binds a MediaDetailComponent2 into it: image, texts,
 * rating tag, pill and progress. The card's look follows selection. init dims it as unfocused, and
 * every setSelected call reapplies the focused or unfocused text color and container alpha.
 * setAttributes only binds data and does not change the focus styling.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.mediadetail

import app.ui.binding.ContentCardBinding
import app.resources.ColorIds
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.MediaDetailComponent2
import app.pill.model.AttrsPillComponent
import app.canvas3.CanvasManager
import app.attrs.tags.AttrsContentTagComponent

class MediaDetailComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: ContentCardBinding? = null

    init {

        if (this.binding == null) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.also {
                this.binding = ContentCardBinding.inflate(it, this)
            }
        }

        // Starts in the unselected style, with container alpha 0.4, before any selection event.
        applyFocus(false)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyFocus(selected)
    }

    fun bindImage(data: MediaDetailComponent2): ContentCardBinding? = binding?.apply {
        CanvasManager.getInstance().loadInto(context, data.image, image)
    }

    fun bindTexts(data: MediaDetailComponent2): ContentCardBinding? = binding?.apply {
        caption.text = data.title
        subtitle.text = data.subtitle
        title.text = data.description
    }

    fun bindTag(data: MediaDetailComponent2): ContentCardBinding? = binding?.apply {
        val text = data.tagText
        if (text.isNullOrEmpty()) {
            tag.visibility = View.GONE
        } else {
            tag.visibility = View.VISIBLE
            tag.bind(
                AttrsContentTagComponent(
                    ratingText = text
                )
            )
        }
    }

    fun bindProgress(progress: Int?): ContentCardBinding? = binding?.apply {
        // INVISIBLE rather than GONE keeps the bar's space in the layout when there is no
        // progress.
        this.progress.visibility = if (progress == null) View.INVISIBLE else View.VISIBLE
        progress?.let {
            // Values below 1 are raised to 1, so a progress of 0 or -5 is drawn as 1.
            this.progress.setProgress(maxOf(it, 1))
        }
    }

    fun bindPill(pill: AttrsPillComponent?): ContentCardBinding? = binding?.apply {
        // A null pill hides the view without clearing its previous attributes.
        if (pill != null) {
            this.pill.setAttributes(pill)
        }
        this.pill.visibility = if (pill == null) View.GONE else View.VISIBLE
    }

    fun setAttributes(data: MediaDetailComponent2) {
        bindImage(data)
        bindTexts(data)
        bindTag(data)
        bindPill(data.pill)
        bindProgress(data.progress)
    }

    fun applyFocus(onFocus: Boolean): ContentCardBinding? = binding?.apply {
        val color = if (onFocus) ColorIds.focusedTextColor else ColorIds.unfocusedTextColor
        // getColor with a null theme reads the color resource directly, and the same color goes to
        // all three text views.
        context.resources?.getColor(color, null)?.let { textColor ->
            caption.setTextColor(textColor)
            subtitle.setTextColor(textColor)
            title.setTextColor(textColor)
        }
        this.container.alpha = if (onFocus) 1f else 0.4f
    }
}
