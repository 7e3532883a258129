/*
 * Rebuilds all of its children on every setter call from four stored values: the type, the
 * overflow count, the shape and the item list. Each item becomes a fixed-size square ImageView
 * whose drawable frame takes the shape and the item's colour. The type's style supplies the gap
 * between items and the background of the whole row; with no type the items are 32 dp, with no gap
 * and no background.
 */
package com.quanerex.android.jaltebex.cymevan

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.thumbnail3.ThumbnailType
import com.quanerex.android.jaltebex.textview.SelteTec
import core.markers.ThumbnailShape
import searchbox.icon.SearchboxIcon
import thumbnailitem.ThumbnailMultipleItem

/**
 * Design-system multiple thumbnail: its items side by side in round or square frames of their
 * colour, spaced and sized by its type (stacked or grid), and "+N" for the overflow.
 * Written from its callers (the Flox multiple thumbnail brick).
 */
class AndesCymeVan @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var type: ThumbnailType? = null
    private var overflow = 0
    private var shape = ThumbnailShape.Circle
    private var items: List<ThumbnailMultipleItem> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setType(type: ThumbnailType) {
        this.type = type
        render()
    }

    fun setOverflow(overflow: Int) {
        this.overflow = overflow
        render()
    }

    fun setShape(shape: ThumbnailShape) {
        this.shape = shape
        render()
    }

    fun setItems(items: List<ThumbnailMultipleItem>) {
        this.items = items
        render()
    }

    /**
     * Grid items are half the type's size: a grid size of 48 dp gives 24 dp items.
     */
    private fun sizeDp(): Int = when (val t = type) {
        is ThumbnailType.Stacked -> t.size.dp
        is ThumbnailType.Grid -> t.size.dp / 2
        null -> 32
    }

    private fun render() {
        // Removing all children first means each render shows only the current values.
        removeAllViews()
        val density = resources.displayMetrics.density
        val size = (sizeDp() * density).toInt()
        // Used directly as a margin, so it is in pixels.
        val spacing = type?.let { it.style.getHorizontalSpacing(context, it) } ?: 0
        background = type?.let { it.style.createBackground(context, it) }
        // The first item has no start margin, so the gap appears only between items.
        items.forEachIndexed { index, item ->
            addView(ImageView(context).apply {
                background = GradientDrawable().apply {
                    // Qualified because inside GradientDrawable.apply a bare shape would mean the
                    // drawable's own shape.
                    shape = if (this@AndesCymeVan.shape == ThumbnailShape.Circle) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
                    setColor(item.backgroundColor.getColor(context))
                }
                // A ready icon shows its image, an async icon only its placeholder, and any other
                // asset leaves the frame empty.
                when (val asset = item.thumbnailAssetType) {
                    is SearchboxIcon.Icon -> setImageDrawable(asset.image)
                    is SearchboxIcon.IconAsync -> setImageDrawable(asset.placeholder)
                    else -> Unit
                }
            }, LayoutParams(size, size).apply { if (index > 0) marginStart = spacing })
        }
        // The count label appears only for a positive overflow, spaced like an item: 3 shows "+3".
        if (overflow > 0) {
            addView(SelteTec(context).apply { text = "+$overflow" }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = spacing })
        }
    }
}
