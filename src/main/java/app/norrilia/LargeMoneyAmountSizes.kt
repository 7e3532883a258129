/*
 * Gives the large money amount's size constants for the amount, cents and fraction parts. The
 * context is ignored, and each call returns the same value.
 */
package app.norrilia

import android.content.Context
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia

object LargeMoneyAmountSizes : MoneyAmountSizes {

    override fun amountSize(context: Context): AndesNorriLia {
        return AndesNorriLia.SIZE_18
    }

    override fun centsSize(context: Context): AndesNorriLia {
        return AndesNorriLia.SIZE_16
    }

    override fun fractionSize(context: Context): AndesNorriLia {
        return AndesNorriLia.SIZE_36
    }
}
