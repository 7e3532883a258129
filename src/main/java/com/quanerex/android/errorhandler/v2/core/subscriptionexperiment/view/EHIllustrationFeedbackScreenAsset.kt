/*
 * Supplies a fixed drawable as the illustration of a feedback screen. Each getView call builds a
 * new ImageView. The view's size comes from the style's dimension resources, and its top margin
 * depends on whether the screen is animated.
 */
package com.quanerex.android.errorhandler.v2.core.subscriptionexperiment.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import feedback.FeedbackType
import asset.IllustrationAsset
import com.quanerex.android.errorhandler.v2.core.subscriptionexperiment.utils.observeDrawable
import com.quanerex.android.mplay_tv.R
import theme.AssetStyle

internal class EHIllustrationFeedbackScreenAsset(private val drawable: Drawable) : IllustrationAsset {
    private val drawableSource: (suspend () -> Drawable?)? = null
    override val style = AssetStyle.Default

    override fun getView(
        context: Context,
        type: FeedbackType,
        isAnimated: Boolean,
    ): View {
        return ImageView(context).apply {
            val res = context.resources
            layoutParams = FrameLayout.LayoutParams(
                res.getDimensionPixelSize(style.width),
                res.getDimensionPixelSize(style.height),
            ).apply {
                val topMargin = res.getDimensionPixelSize(R.dimen.andes_feedbackscreen_illustration_margin_top)
                // takeIf yields null when isAnimated is false, so the top margin falls back to 0
                // below and only animated screens get the spacing.
                val optionalTopMargin = topMargin.takeIf { isAnimated }

                // Left and right margins stay 0, and the bottom margin is applied in both cases.
                setMargins(
                    0,
                    optionalTopMargin ?: 0,
                    0,
                    res.getDimensionPixelSize(R.dimen.andes_feedbackscreen_illustration_margin_bottom),
                )
            }
            // The label is required because inside apply, a plain drawable would resolve to the
            // ImageView's own drawable property instead of the constructor argument.
            setImageDrawable(this@EHIllustrationFeedbackScreenAsset.drawable)
            drawableSource?.let {
                observeDrawable(it) { drawable ->
                    if (drawable != null) {
                        setImageDrawable(drawable)
                    }
                }
            }
        }
    }
}
