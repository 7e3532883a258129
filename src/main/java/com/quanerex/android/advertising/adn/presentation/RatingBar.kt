/*
 * Builds a horizontal row of a one-decimal rating label, five star icons and a review count in
 * parentheses. Children are added lazily by the setters. The rating label and the stars are added
 * on the first rating assignment, and the count label on the first totalReviews assignment. A tag
 * or list check makes sure each is added only once. The two text views must exist before
 * attributes are read, since the size, rating and totalReviews setters all touch them.
 * readAttributes assigns size, rating and totalReviews in that order, which fixes the child order.
 * Later rating changes only swap star images.
 */
package com.quanerex.android.advertising.adn.presentation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import com.quanerex.android.jaltebex.textview.SelteTec
import java.util.Locale
import kotlin.math.floor
import res.DimenRes as Dimens
import res.Drawables
import res.Strings
import res.Styleables
import context2.TextViewColor
import app.theme2.TypefaceHolder

/**
 * A horizontal rating view that displays:
 * - A numeric rating (text).
 * - A set of 5 stars: filled (full), semi (half), and empty according to the average rating.
 * - The total number of reviews.
 *
 * The rating is clamped to 0..5. Let `floor = floor(clampedRating)`: the first `floor` stars are
 * filled. If `clampedRating` has a fractional part and fewer than 5 stars are filled, the star at
 * position `floor` shows a semi-filled icon. The remaining stars stay empty.
 */

internal class RatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Empty until the first rating assignment creates exactly five icons; its emptiness decides
     * whether the rating setter creates or refills stars.
     */
    private val stars: MutableList<ImageView> = mutableListOf()
    /**
     * lateinit: createTextViews must run before any setter, because every setter reaches these
     * views.
     */
    private lateinit var ratingText: SelteTec
    private lateinit var totalReviewText: SelteTec

    var rating: Float = 0f
        set(value) {
            field = value
            // The label is updated before the stars, so on the first assignment the rating text is
            // added ahead of the star icons.
            updateRatingText(value)
            if (stars.isEmpty()) {
                createStars(value)
            } else {
                fillStars(value)
            }
        }

    var totalReviews: Int = 0
        set(value) {
            field = value
            updateTotalReviews(totalReviews = value)
        }

    var size: RatingBarSize = RatingBarSize.SMALL
        set(value) {
            field = value
            // Changing size restyles both labels with the new margin and text size, but existing
            // stars keep the size they were created with.
            styleTextView(ratingText, marginRight = context.resources.getDimensionPixelSize(value.textViewMargin))
            styleTextView(totalReviewText, marginLeft = context.resources.getDimensionPixelSize(value.textViewMargin))
        }

    init {
        orientation = HORIZONTAL
        createTextViews()
        readAttributes(context, attrs, defStyleAttr)
    }

    internal fun updateContentDescription(rating: Float, totalReviews: Int) {
        // Exactly 1 and exactly 2 each use their own single-review string with only the rating;
        // every other count, including 0, uses the multiple-reviews string with rating and count.
        contentDescription = when (totalReviews) {
            1 -> context.resources.getString(Strings.TALK_BACK_STATE_SINGLE_REVIEW, rating)
            2 -> context.resources.getString(Strings.TALK_BACK_STATE_SINGLE_REVIEW_BOLD, rating)
            else -> context.resources.getString(Strings.TALK_BACK_STATE_MULTIPLE_REVIEWS, rating, totalReviews)
        }
    }

    private fun updateRatingText(rating: Float) {
        // Truncates to one decimal instead of rounding: 4.25 becomes 42.5, floors to 42 and prints
        // as 4.2; the default locale may print a comma as the separator.
        val decimalFormat = Math.floor(rating.toDouble() * 10) / 10
        val text = String.format(Locale.getDefault(), "%.1f", decimalFormat)
        ratingText.text = text

        // findViewWithTag finds the label only after it has been added, so repeated rating updates
        // add it once.
        if (findViewWithTag<View>(ratingText.tag) == null) {
            addView(ratingText)
        }
    }

    private fun createStars(rating: Float) {
        // Star dimensions come from the size in effect at this moment.
        val sizePx = resources.getDimensionPixelSize(size.starSize)
        val marginPx = resources.getDimensionPixelSize(size.starMargin)
        repeat(5) {
            val star = AppCompatImageView(context)
            val layoutParams = LayoutParams(sizePx, sizePx).apply {
                gravity = Gravity.CENTER_VERTICAL
                // Every star except the last, index 4, gets a right margin, so spacing sits only
                // between stars.
                if (it != 4) {
                    rightMargin = marginPx
                }
            }
            star.layoutParams = layoutParams
            star.setImageResource(Drawables.starEmpty)
            stars.add(star)
        }
        // Stars are filled before being attached, then added after the rating label that
        // updateRatingText already added.
        fillStars(rating)
        stars.forEach { addView(it) }
    }

    private fun updateTotalReviews(totalReviews: Int) {
        // Restyling here refreshes the left margin for the current size on every count update.
        styleTextView(totalReviewText, marginLeft = totalReviewText.context.resources.getDimensionPixelSize(size.textViewMargin))
        // A count of 12 is shown as (12).
        totalReviewText.text = "(" + totalReviews.toString() + ")"

        if (findViewWithTag<View>(totalReviewText.tag) == null) {
            addView(totalReviewText)
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleables.RatingBar, defStyleAttr, 0)
        // Exceptions propagate to the caller; the finally block only guarantees that the typed
        // array is recycled.
        try {
            // A missing size attribute defaults to index 0, XSMALL, not the property's initial
            // SMALL.
            size = RatingBarSize.fromIndex(
                typedArray.getInt(Styleables.RatingBar_size, 0)
            )
            rating = typedArray.getFloat(Styleables.RatingBar_rating, 0f)
            totalReviews = typedArray.getInt(Styleables.RatingBar_totalReviews, 0)
        } finally {
            typedArray.recycle()
        }
    }

    private fun createTextViews(){
        ratingText = SelteTec(context).apply {
            styleTextView(
                textView = this,
                marginRight = this.context.resources.getDimensionPixelSize(size.textViewMargin)
            )
            tag = "ratingText"
        }

        totalReviewText = SelteTec(context).apply {
            styleTextView(
                textView = this,
                marginLeft = this.context.resources.getDimensionPixelSize(size.textViewMargin)
            )
            tag = "totalReviewText"
        }
    }

    private fun fillStars(rating: Float) {
        // Clamping first means 7 shows five full stars and -2 shows none; for 0 the loop over 1..0
        // runs zero times.
        val clampedRating = rating.coerceIn(0f, 5f)
        // Resetting every star first lets a lower rating clear stars that an earlier, higher
        // rating filled.
        stars.forEach { it.setImageResource(Drawables.starEmpty) }
        val wholeStars = floor(clampedRating.toDouble()).toInt()
        var filledStars = 0

        for (i in 1..wholeStars) {
            stars[i - 1].setImageResource(Drawables.starFilled)
            filledStars++
        }

        // The first wholeStars icons are fully filled; the fractional star is the one at index wholeStars.
        val fullyFilledStarsCount = filledStars
        // Any fraction earns a half star, e.g. 3.5 or 3.05 fills indices 0..2 and makes index 3
        // half; filledStars < 5 keeps that index within 0..4.
        val hasFractionalStar = filledStars < 5 && clampedRating > wholeStars
        if (hasFractionalStar) {
            stars[fullyFilledStarsCount].setImageResource(Drawables.starHalf)
        }
    }

    private fun styleTextView(
        textView: SelteTec,
        marginLeft: Int? = null,
        marginRight: Int? = null
    ) {
        // Fresh layout params replace the old ones, so a margin not passed in this call is reset
        // to zero.
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            marginLeft?.let { leftMargin = it }
            marginRight?.let { rightMargin = it }
            gravity = Gravity.CENTER_VERTICAL
        }
        textView.layoutParams = layoutParams

        textView.setTextColor(TextViewColor.Default)
        textView.setFontWeight(TypefaceHolder.RegularTypefaceHolder)
        // Text size derives from starSize: pixels × 0.95 × fontScale, e.g. 20 px stars at font
        // scale 1.3 give 24.7 px. The scaling is applied by hand because pixel units ignore the
        // user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textView.context.resources.getDimension(size.starSize) * 0.95f * textView.resources.configuration.fontScale))
    }

    /**
     * Each size bundles four dimension resources, one set per ordinal 0 to 3.
     */
    enum class RatingBarSize(
        @DimenRes val textSize: Int,
        @DimenRes val textViewMargin: Int,
        @DimenRes val starSize: Int,
        @DimenRes val starMargin: Int
    ) {
        XSMALL(
            textSize = Dimens.ratingTextSizeXsmall,
            textViewMargin = Dimens.ratingTextMarginXsmall,
            starSize = Dimens.ratingStarSizeXsmall,
            starMargin = Dimens.ratingStarMarginXsmall
        ),
        SMALL(
            textSize = Dimens.ratingTextSizeSmall,
            textViewMargin = Dimens.ratingTextMarginSmall,
            starSize = Dimens.ratingStarSizeSmall,
            starMargin = Dimens.ratingStarMarginSmall
        ),
        MEDIUM(
            textSize = Dimens.ratingTextSizeMedium,
            textViewMargin = Dimens.ratingTextMarginMedium,
            starSize = Dimens.ratingStarSizeMedium,
            starMargin = Dimens.ratingStarMarginMedium
        ),
        LARGE(
            textSize = Dimens.ratingTextSizeLarge,
            textViewMargin = Dimens.ratingTextMarginLarge,
            starSize = Dimens.ratingStarSizeLarge,
            starMargin = Dimens.ratingStarMarginLarge
        );

        companion object {
            fun fromIndex(index: Int): RatingBarSize {
                // Indexes outside 0..2, including negatives and 3, all map to LARGE.
                return when (index) {
                    0 -> XSMALL
                    1 -> SMALL
                    2 -> MEDIUM
                    else -> LARGE
                }
            }
        }
    }
}
