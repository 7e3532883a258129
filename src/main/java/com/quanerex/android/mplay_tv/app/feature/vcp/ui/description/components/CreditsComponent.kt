/*
 * Shows a title's credits block: headings, text values, a rating view and lists of cast and
 * director names, all inflated in init through a generated binding. Callers push data through
 * setAttributes, which stores it, shows or hides each heading and value row, fills the texts,
 * binds the rating and rebuilds both name lists. The stored attributes let the cast list be
 * cleared on detach and rebuilt on reattach, while the director rows stay in place across that
 * cycle. Every helper runs inside binding?.apply, so if inflation never happened, each call does
 * nothing.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.description.components

import resources.FontLoader
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import galteren.DimensionConverter
import app.attrs.credits.AttrsCreditsComponent
import resources.FontIds
import app.resources.StringResources
import app.ui.binding.CreditsComponentBinding
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

class CreditsComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Copies the six plain text fields into their value views as given; showing or hiding them is
     * left to updateVisibility.
     */
    private fun setTexts(attributes: AttrsCreditsComponent) = binding?.apply {
        descriptionCreditsComponentOriginalTitle.text = attributes.originalTitle
        descriptionCreditsComponentAge.text = attributes.age
        descriptionCreditsComponentDescription.text = attributes.description
        descriptionCreditsComponentGenre.text = attributes.genre
        descriptionCreditsComponentDuration.text = attributes.duration
        descriptionCreditsComponentContentAdvice.text = attributes.contentAdvice
    }

    /**
     * The ranking view is bound only when rating is non-null; with null it keeps whatever it was
     * bound to before, and updateVisibility hides it.
     */
    private fun setRanking(attributes: AttrsCreditsComponent) = binding?.apply {
        attributes.rating?.let { descriptionCreditsComponentRanking.bind(it) }
    }

    /**
     * Clears the director container, then appends one TextView per director, so each call
     * replaces any rows already there.
     */
    private fun addDirectors(attributes: AttrsCreditsComponent) = binding?.apply {
            descriptionCreditsComponentDirector.removeAllViews()
            val components = attributes.directors
                for( item in components ) {
                    val component = TextView(context)
                    component.id = View.generateViewId()
                    component.text = item
                    // The font is loaded again for every name row rather than once per call.
                    val typeface = FontLoader.loadFont(context, FontIds.creditsItem)
                    component.typeface = typeface
                    component.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = DimensionConverter.dpToPx(2, context)
                    }
                    // SP units make the row text follow the system font scale setting.
                    component.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    descriptionCreditsComponentDirector.addView(component)
                }
    }


    /**
     * Same row building as addDirectors, for cast names. Rows are replaced, not appended, so
     * calling this twice lists the cast once.
     */
    private fun addCast(attributes: AttrsCreditsComponent) = binding?.apply {
            descriptionCreditsComponentCast.removeAllViews()
            val components = attributes.cast
            for( item in components ) {
                val component = TextView(context)
                component.id = View.generateViewId()
                component.text = item
                val typeface = FontLoader.loadFont(context, FontIds.creditsItem)
                component.typeface = typeface
                component.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = DimensionConverter.dpToPx(2, context)
                }
                component.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                descriptionCreditsComponentCast.addView(component)
            }
    }

    /**
     * Stays null if no LayoutInflater is returned in init, which turns every helper into a no-op.
     */
    private var binding: CreditsComponentBinding? =null

    /**
     * Saved by setAttributes so that onAttachedToWindow can rebuild the cast rows from the most
     * recent data.
     */
    private var lastAttributes: AttrsCreditsComponent? = null

    init {

        if(binding==null){
            val inflaterService = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as? LayoutInflater
            inflaterService?.apply {
                // The component itself is passed as the parent, so the inflated layout becomes the
                // content of this ConstraintLayout.
                binding = CreditsComponentBinding.inflate(this, this@CreditsComponent)
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the cast is rebuilt because only the cast is cleared on detach; before the first
        // setAttributes call, lastAttributes is null and nothing happens.
        lastAttributes?.let { addCast(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Director rows and all other views keep their content while detached.
        binding?.apply{
            descriptionCreditsComponentCast.removeAllViews()
        }

    }

    /**
     * Headings come from string resources; the cast heading uses the live-event label only for
     * LIVE_EVENT, so a null contentType gets the regular cast label.
     */
    private fun setLabels(contentType: ContentTypes?) = binding?.apply {
        descriptionCreditsComponentTitle.text = context.resources.getString(StringResources.originalTitleLabel)
        descriptionCreditsComponentTitleDuration.text = context.resources.getString(StringResources.durationLabel)
        descriptionCreditsComponentTitleAge.text = context.resources.getString(StringResources.ageLabel)
        descriptionCreditsComponentTitleGenre.text = context.resources.getString(StringResources.genreLabel)
        descriptionCreditsComponentTitleRanking.text = context.resources.getString(StringResources.rankingLabel)
        descriptionCreditsComponentTitleDescription.text = context.resources.getString(StringResources.descriptionLabel)
        descriptionCreditsComponentTitleCast.text =
            if (contentType == ContentTypes.LIVE_EVENT) context.resources.getString(
                StringResources.liveEventCastLabel
            )
            else context.resources.getString(StringResources.castLabel)
        descriptionCreditsComponentTitleContentAdvice.text = context.resources.getString(StringResources.contentAdviceLabel)
        descriptionCreditsComponentTitleDirector.text = context.resources.getString(StringResources.directorLabel)
    }

    /**
     * Each heading and its value view use the same test, so they always show or hide together.
     * Strings count as present when non-empty, name lists when they hold at least one entry, and
     * the rating when non-null. For example, duration "" sets both
     * descriptionCreditsComponentTitleDuration and descriptionCreditsComponentDuration to GONE, so
     * no space is left for them.
     */
    private fun updateVisibility(attributes: AttrsCreditsComponent) = binding?.apply {
        descriptionCreditsComponentTitle.visibility = if (attributes.originalTitle.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleDuration.visibility = if (attributes.duration.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleAge.visibility = if (attributes.age.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleGenre.visibility = if (attributes.genre.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleRanking.visibility = if (attributes.rating != null) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleDescription.visibility = if (attributes.description.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleCast.visibility = if (attributes.cast.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleContentAdvice.visibility = if (attributes.contentAdvice.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentTitleDirector.visibility = if (attributes.directors.isNotEmpty()) View.VISIBLE else View.GONE

        descriptionCreditsComponentOriginalTitle.visibility = if (attributes.originalTitle.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentAge.visibility = if (attributes.age.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentDescription.visibility = if (attributes.description.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentGenre.visibility = if (attributes.genre.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentDuration.visibility = if (attributes.duration.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentRanking.visibility = if (attributes.rating != null) View.VISIBLE else View.GONE
        descriptionCreditsComponentCast.visibility = if (attributes.cast.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentContentAdvice.visibility = if (attributes.contentAdvice.isNotEmpty()) View.VISIBLE else View.GONE
        descriptionCreditsComponentDirector.visibility = if (attributes.directors.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Public entry point; each call overwrites every displayed value and replaces both name lists,
     * so it can be called again with new content without leftover rows.
     */
    fun setAttributes(attrs: AttrsCreditsComponent) {
        lastAttributes = attrs
        updateVisibility(attrs)
        setLabels(attrs.contentType)
        setTexts(attrs)
        setRanking(attrs)
        addCast(attrs)
        addDirectors(attrs)
    }
}
