/*
 * Draws a poster card: a FrameLayout that inflates a card layout holding the poster image, a pill,
 * a badge, a play image and an overlay. setAttributes loads the image, then sets or hides the pill
 * and badge depending on whether their attributes are present, and finally toggles the play image
 * and overlay by type. All steps go through the nullable binding and do nothing if inflation did
 * not happen.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.poster

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.BadgeCardBinding
import app.canvas3.CanvasManager
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import app.pill.model.AttrsPillComponent
import app.ui.poster.AttrsPosterComponent

class PosterComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    var binding: BadgeCardBinding? = null

    init {
        if (binding == null) {
            binding =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let {
                    BadgeCardBinding.inflate(it, this, true)
                }
        }
    }

    fun setAttributes(attrs: AttrsPosterComponent) {
        setPosterImage(attrs)
        setPill(attrs.pill)
        setBadge(attrs.badge)
        setType(attrs)
    }

    fun setPosterImage(attrs: AttrsPosterComponent) = binding?.apply {
        // An empty poster string skips the load, so the image view keeps whatever it showed
        // before.
        if (attrs.poster.isNotEmpty()) {
            CanvasManager.getInstance().loadInto(context, attrs.poster, icon)
        }
    }

    fun setPill(pillAttrs: AttrsPillComponent?) = binding?.apply {
        pillAttrs?.let {
            pill.setAttributes(it)
        }
        // Visibility follows presence: with attributes the pill is filled and shown; with null it
        // is only hidden, not cleared.
        pill.isVisible = pillAttrs != null
    }

    fun setBadge(attrs: AttrsBadgeComponent?) = binding?.apply {
        attrs?.let {
            badge.setAttributes(it)
        }
        // Same rule as the pill: null hides the badge without resetting its content.
        badge.isVisible = attrs != null
    }

    private fun setType(attrs: AttrsPosterComponent) {
        // Every branch writes both the play image and the overlay (PLAY_ICON shows only the image,
        // DEFAULT neither, HAS_PROGRESS only the overlay), so a reused card never keeps the
        // previous type's state.
        when (attrs.type) {
            PosterComponentType.PLAY_ICON -> applyPlayIconType()
            PosterComponentType.DEFAULT -> applyDefaultType()
            PosterComponentType.HAS_PROGRESS -> applyProgressType()
        }
    }

    fun applyPlayIconType() = binding?.apply {
        image.isVisible = true
        overlay.isVisible = false
    }

    fun applyDefaultType() = binding?.apply {
        image.isVisible = false
        overlay.isVisible = false
    }

    fun applyProgressType() = binding?.apply {
        overlay.isVisible = true
        image.isVisible = false
    }
}
