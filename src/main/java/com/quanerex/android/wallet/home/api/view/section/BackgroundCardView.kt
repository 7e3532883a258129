/*
 * Wraps its children inside a rounded, elevated CardView. Construction reads colors and elevation
 * from styled attributes, turns the container's padding into margins on the card, and then
 * attaches the card through the superclass. Later adds go through the overrides, which forward
 * every view except the card into the card. Removals during layout also go to the card.
 */
package com.quanerex.android.wallet.home.api.view.section

import theme.Dimens
import theme.Styleables

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import background.BackgroundLayout

/**
 * Container view that places its children inside a [CardView] with rounded corners and elevation.
 */
@SuppressLint("CustomViewStyleable")
class BackgroundCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BackgroundLayout(context, attrs, defStyleAttr) {

    /**
     * Radius and elevation come from theme dimensions, but init then replaces the elevation with
     * the styled attribute value or its fallback.
     */
    val cardView: CardView = CardView(context).apply {
        val radius = resources.getDimension(Dimens.cardRadius)
        val elevation = resources.getDimension(Dimens.cardElevation)
        setRadius(radius)
        setCardElevation(elevation)
        preventCornerOverlap = true
    }

    init {
        val arr = context.obtainStyledAttributes(attrs, Styleables.backgroundCardView)
        val cardBackgroundColor = arr.getColor(Styleables.backgroundCardViewBackgroundColor, Color.TRANSPARENT)
        val outlineAmbientShadowColor = arr.getColor(Styleables.backgroundCardViewShadowColor, Color.TRANSPARENT)
        // Falls back to 8 pixels when the attribute is not set.
        val cardElevation = arr.getDimension(Styleables.backgroundCardViewElevation, DECK_SPOTLIGHT_CARD_ELEVATION)

        // Runs before the card is added, so the card is attached with the margins taken from the
        // padding.
        applyCardLayout()
        setBackgroundColors(cardBackgroundColor, outlineAmbientShadowColor)
        setCardElevation(cardElevation)
        arr.recycle()

        super.addView(cardView)
    }

    /**
     * Applies card layout parameters, preserving any paddings as margins for the inner CardView,
     * and then resetting paddings to zero on this container.
     */
    fun applyCardLayout() {
        val margins = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // For example, padding of 16 on every side becomes a 16 margin around the card, and the
        // container's own padding drops to 0.
        margins.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom)
        cardView.layoutParams = margins

        setPadding(0, 0, 0, 0)
    }

    override fun addView(child: View) {
        // The card itself has to go into this container, because forwarding it would try to add it
        // to itself.
        if (child == cardView) {
            super.addView(child)
        } else {
            cardView.addView(child)
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child == cardView) {
            super.addView(child, index, params)
        } else {
            cardView.addView(child, index, params)
        }
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        if (child == cardView) {
            super.addView(child, params)
        } else {
            cardView.addView(child, params)
        }
    }

    override fun removeViewInLayout(view: View) {
        cardView.removeViewInLayout((view))
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        cardView.removeViewsInLayout(start, count)
    }

    fun setCardElevation(elevation: Float) {
        cardView.cardElevation = elevation
    }

    companion object {
        private const val DECK_SPOTLIGHT_CARD_ELEVATION = 8f
    }
}
