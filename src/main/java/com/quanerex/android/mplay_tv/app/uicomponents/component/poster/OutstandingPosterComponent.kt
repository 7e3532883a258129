/*
 * Shows a highlighted poster with an extra image chosen from a number, inside a ConstraintLayout
 * that inflates its own poster layout. setAttributes hands the id, image and pill to the inner
 * poster view without passing a type. It then sets the extra image from the highlight value. Both
 * steps go through the nullable binding and do nothing if inflation did not happen.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.poster

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PosterBinding2
import app.content.mapping.numberToIconRes
import app.ui.poster.AttrsOutstandingPosterComponent
import app.ui.poster.AttrsPosterComponent

class OutstandingPosterComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    var binding: PosterBinding2? = null

    init {
        if (binding == null) {
            binding =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let {
                    PosterBinding2.inflate(it, this, true)
                }
        }
    }

    fun setAttributes(attrs: AttrsOutstandingPosterComponent) {
        applyTextAttributes(attrs)
        setImage(attrs)
    }

    fun applyTextAttributes(attrs: AttrsOutstandingPosterComponent) = binding?.apply {

        poster.setAttributes(
            AttrsPosterComponent(
                id = attrs.id,
                poster = attrs.poster,
                pill = attrs.pill
            )
        )
    }

    fun setImage(attrs: AttrsOutstandingPosterComponent) = binding?.apply {
        // If the highlight maps to no icon, resource 0 is used, which leaves the image view with
        // no drawable.
        val drawableId = attrs.highlight.numberToIconRes() ?: 0
        image.setImageResource(drawableId)
    }
}
