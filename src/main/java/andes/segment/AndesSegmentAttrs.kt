package andes.segment

import android.graphics.drawable.Drawable
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmountDiscount
import status.AndesSegmentStatus
import style.AndesSegmentedControlStyle

/**
 * Data structure holding the attribute values of the andes segment component.
 */
internal data class AndesSegmentAttrs(
    val andesSegmentIcon: Drawable? = null,
    val andesSegmentText: String? = "",
    val andesSegmentMoneyAmount: AndesMoneyAmount? = null,
    val andesSegmentMoneyAmountDiscount: AndesMoneyAmountDiscount? = null,
    val andesSegmentStatus: AndesSegmentStatus = AndesSegmentStatus.Enabled,
    val andesSegmentedControlIsEnabled: Boolean = true,
    val andesSegmentedControlStyle: AndesSegmentedControlStyle = AndesSegmentedControlStyle.Default,
    val andesSegmentContentDescription: String? = "",
    val andesSegmentCurrentPosition: String = "0",
    val andesSegmentTotalPositions: String = "0",
    val andesSegmentedControlShouldApplyIconTintColor: Boolean = true,
)
