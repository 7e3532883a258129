/*
 * Fills a vertical LinearLayout with views built from component models, in list order. Empty
 * components with one of three known dimensions become blank spacers whose height comes from a
 * dimension resource. Every other component is built by ComponentViewFactory and then appended.
 * bindComponents clears the layout first, so calling it again replaces the content instead of
 * adding to it.
 */
package com.quanerex.android.advertising.adn.presentation.brand

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.advertising.cards.models.ComponentDTO
import velvabex.ComponentViewFactory
import com.quanerex.android.advertising.adn.R
import widgets.ComponentCardView

/**
 * An EmptyComponentDTO whose dimen matches none of the three branches falls through to the else
 * branch and goes to the factory like any other component.
 */
fun LinearLayout.addComponents(components: ArrayList<ComponentDTO>) {
    components.forEach { component ->
        when {
            component is EmptyComponentDTO && component.dimen == EmptyComponentDTO.TypeDimen.DIMEN_4DP ->
                addEmptySpace(this, R.dimen.adnapp_brand_vertical_padding_s)
            component is EmptyComponentDTO && component.dimen == EmptyComponentDTO.TypeDimen.DIMEN_8DP ->
                addEmptySpace(this, R.dimen.adapp_brand_vertical_padding_l)
            component is EmptyComponentDTO && component.dimen == EmptyComponentDTO.TypeDimen.DIMEN_9DP ->
                addEmptySpace(this, R.dimen.adapp_brand_margin_0)
            else -> addComponentView(this, component)
        }
    }
}

/**
 * Replaces this column's views with the components [build] adds, in order.
 */
fun LinearLayout.bindComponents(build: ArrayList<ComponentDTO>.() -> Unit) {
    removeAllViews()
    addComponents(ArrayList<ComponentDTO>().apply(build))
}

private fun addEmptySpace(layout: LinearLayout, dimen: Int) {
    layout.addView(
        createSpacerView(layout.context, dimen)
    )
}

/**
 * When the factory returns null, nothing is added and no spacer takes its place.
 */
private fun addComponentView(layout: LinearLayout, component: ComponentDTO) {
    ComponentViewFactory.createView(layout.context, component)
        ?.applyComponentLayoutParams()
        ?.also { layout.addView(it) }
}

/**
 * Returns the same view so the call can be chained. Views other than ComponentCardView keep the
 * layout params they already had.
 */
fun View.applyComponentLayoutParams(): View {
    if (this is ComponentCardView) {
        val componentLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        layoutParams = componentLayoutParams
    }
    return this
}

/**
 * The spacer fills the parent's width, and its height is the resource value converted to whole
 * pixels for the current display density.
 */
private fun createSpacerView(context: Context, dimen: Int = R.dimen.adapp_brand_vertical_padding_l): View {
    return View(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(dimen)
        )
    }
}
