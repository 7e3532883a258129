/*
 * A LinearLayout whose measured width is capped by maxWidth, read once from android:maxWidth in
 * XML attributes or the style at construction. onMeasure rewrites only the width spec before
 * handing it to LinearLayout, so children are laid out within the capped width, while the height
 * spec passes through untouched.
 */
package com.quanerex.android.draftandesui.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.quanerex.android.mplay_tv.R

class MaxWidthLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Cap in pixels, read only in onMeasure; zero, the default when the attribute is absent,
     * leaves measuring unchanged.
     */
    var maxWidth: Int = 0

    init {
        context.theme?.obtainStyledAttributes(
            attrs, R.styleable.MaxWidthLinearLayout, defStyle, 0
        )?.let {
            try {
                maxWidth = it.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_android_maxWidth, 0)
            } finally {
                // The TypedArray is recycled even if reading the dimension throws.
                it.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec
        // Limita el ancho al máximo configurado, respetando el modo del parent
        if (maxWidth > 0) {
            val size = View.MeasureSpec.getSize(widthMeasureSpec)
            when (View.MeasureSpec.getMode(widthMeasureSpec)) {
                // Parent offers AT_MOST 1080 with maxWidth 600: the spec becomes AT_MOST 600; with
                // maxWidth 1200 it stays AT_MOST 1080.
                View.MeasureSpec.AT_MOST ->
                    newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(minOf(size, maxWidth), View.MeasureSpec.AT_MOST)
                // With no parent limit the cap becomes an upper bound, so content narrower than
                // maxWidth keeps its own width.
                View.MeasureSpec.UNSPECIFIED ->
                    newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
                // An exact width larger than the cap is shrunk to the cap but stays exact.
                View.MeasureSpec.EXACTLY ->
                    newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(minOf(size, maxWidth), View.MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
    }

    override fun toString(): String {
        return "MaxWidthLinearLayout{maxWidth=$maxWidth}"
    }
}
