/*
 * Sizes an image view so its height follows its measured width divided by aspectRatio. The ratio
 * comes from a styled attribute or a later assignment, which requests layout, and onMeasure
 * applies it after the normal measurement.
 */
package com.quanerex.android.advertising.adn.presentation.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.quanerex.android.advertising.adn.R

open class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    var aspectRatio: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AspectRatioImageView,
            defStyleAttr, 0
        )
        try {
            aspectRatio =
                attributes.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 0f)
        } finally {
            // Recycling in finally frees the typed array even if reading the attribute throws.
            attributes.recycle()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A ratio of zero or less, the default, keeps the normal measurement.
        if (aspectRatio > 0) {
            val width = measuredWidth
            val height = (width / aspectRatio).toInt()
            val widthMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec)
            // The height spec's mode picks the height: with width 300 and ratio 1.5 the height is
            // 200, capped to 150 under AT_MOST 150, kept under UNSPECIFIED, and replaced by the
            // spec size under EXACTLY.
            when (widthMode) {
                MeasureSpec.AT_MOST -> setMeasuredDimension(
                    width,
                    height.coerceAtMost(heightSizeSpec)
                )

                MeasureSpec.UNSPECIFIED -> setMeasuredDimension(
                    width,
                    height
                )

                MeasureSpec.EXACTLY -> setMeasuredDimension(
                    width,
                    heightSizeSpec
                )
            }
        }
    }
}
