package andes.segment

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmountDiscount

/**
 * The AndesSegment configurations.
 * @see AndesSegmentConfigurationMapper
 */
data class AndesSegmentConfiguration(
    val segmentText: String?,
    val segmentIcon: Drawable?,
    val andesMoneyAmount: AndesMoneyAmount?,
    val andesMoneyAmountDiscount: AndesMoneyAmountDiscount?,
    @ColorInt val textColor: Int,
    @ColorInt val iconColor: Int,
    val isSegmentEnabled: Boolean,
    val segmentPadding: AndesSegmentPadding,
    val iconVisibility: Int,
    val textVisibility: Int,
    val contentDescription: String?,
    val shouldApplyIconTintColor: Boolean,
)
