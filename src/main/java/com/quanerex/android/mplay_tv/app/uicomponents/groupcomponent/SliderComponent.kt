/*
 * Lays out a details panel with a background image, a text header and two buttons. setAttributes
 * fills it in one call: it binds the header, then the background, then the buttons. The background
 * load is posted to the image view, binds ImageFillScaler to it and records that in scalerBound.
 * Attaching rebinds the scaler when that flag is set, and detaching unbinds it. The getters return
 * the visible buttons or the bottom frame, or null when none applies.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent
import app.ui.binding.DetailsBinding
import details.AttrsContentDetailsTextComponent
import app.canvas3.CanvasManager
import image.scaling.ImageFillScaler
import app.slider.SliderComponentAttrs

class SliderComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: DetailsBinding? = null

    /**
     * Set once a background load binds the scaler and never reset here, so every later attach
     * rebinds it.
     */
    private var scalerBound = false

    init {
        if (binding == null) {
            // If the inflater cast fails, binding stays null and the binding-based methods return
            // null without touching any views.
            binding = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let {
                DetailsBinding.inflate(it, this)
            }
        }
    }

    fun clearImage(): DetailsBinding? {
        return binding?.apply {
            // Leaves the image view empty until bindBackground loads a new image.
            image.setImageDrawable(null)
        }
    }
    fun requestInitialFocus(): DetailsBinding? {
        return binding?.apply {
            // Focus falls back to the secondary button whenever the primary is not visible.
            if (primaryButton.visibility == VISIBLE) {
                primaryButton.requestFocus()
            } else {
                secondaryButton.requestFocus()
            }
        }
    }
    fun bindButtons(attrs: SliderComponentAttrs): DetailsBinding? {
        return binding?.apply {
            val primary = attrs.primaryButton
            val secondary = attrs.secondaryButton

            // A button is shown only when its attrs carry a left icon; a button that has attrs but
            // no icon is still configured, yet stays hidden.
            primaryButton.visibility = if (primary?.leftIcon != null) VISIBLE else GONE
            secondaryButton.visibility = if (secondary?.leftIcon != null) VISIBLE else GONE

            primary?.let { primaryButton.setAttributes(it) }
            secondary?.let { secondaryButton.setAttributes(it) }

            if (attrs.requestFocus) {
                // When the primary has no icon, the second request moves focus on to the secondary
                // button.
                primaryButton.requestFocus()
                if (attrs.primaryButton?.leftIcon == null) {
                    secondaryButton.requestFocus()
                }
            }
        }
    }
    fun bindHeader(attrs: SliderComponentAttrs): DetailsBinding? {
        return binding?.apply {
            // Copies the header fields one to one, except that a null episode title becomes an
            // empty string.
            details.setAttributes(
                AttrsContentDetailsTextComponent(
                    title = attrs.title,
                    episodeTitle = attrs.episodeTitle ?: "",
                    subtitle = attrs.subtitle,
                    description = attrs.description,
                    descriptionMaxLines = attrs.descriptionMaxLines,
                    badges = attrs.badges,
                    tagText = attrs.tagText,
                    cast = attrs.cast,
                    directors = attrs.directors,
                    creators = attrs.creators,
                    tagColor = attrs.tagColor,
                    progressBarClimbedUp = attrs.progressBarClimbedUp,
                    progressBar = attrs.progressBar
                )
            )
        }
    }
    fun bindBackground(attrs: SliderComponentAttrs): DetailsBinding? {
        return binding?.apply {
            // A null URL skips loading, so the previous background stays in place.
            attrs.image?.let { url ->
                image.post {
                    ImageFillScaler.bind(image)
                    scalerBound = true
                    CanvasManager.getInstance().loadInto(
                        context = context,
                        source = Uri.parse(url),
                        imageView = image
                    )
                }
            }
        }
    }

    fun getFirstVisibleButton(): MPlayButtonComponent? {
        val b = binding ?: return null
        // Returns the secondary button whenever the primary is hidden, even if the secondary is
        // hidden too.
        return if (b.primaryButton.visibility == VISIBLE) b.primaryButton else b.secondaryButton
    }

    fun getSecondVisibleButton(): View? {
        val b = binding ?: return null
        // Null unless the secondary button is visible.
        return if (b.secondaryButton.visibility == VISIBLE) b.secondaryButton else null
    }

    fun getLastComponentBottom(): View? {
        val b = binding ?: return null
        // The frame counts as the bottom view only while it is visible; otherwise this returns
        // null.
        return b.frame.takeIf { it.visibility == VISIBLE }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinds only if an earlier background load has bound the scaler.
        binding?.image?.let { if (scalerBound) ImageFillScaler.bind(it) }
    }

    /**
     * Releases the scaler; it is bound again when the view is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach, even when no background was ever loaded.
        ImageFillScaler.unbind(binding?.image)
    }

    fun setAttributes(attrs: SliderComponentAttrs) {
        // Buttons are bound last, so a focus request in attrs runs after their visibility is set.
        bindHeader(attrs)
        bindBackground(attrs)
        bindButtons(attrs)
    }
}
