/*
 * Gives the small money amount's size constants for the amount, cents and fraction parts. Each
 * method ignores its context and returns a fixed value.
 */
package app.norrilia

import android.content.Context
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia

object SmallMoneyAmountSizes : MoneyAmountSizes {

    override fun amountSize(context: Context): AndesNorriLia {
        return AndesNorriLia.SIZE_14
    }

    override fun centsSize(context: Context): AndesNorriLia {
        return AndesNorriLia.SIZE_12
    }

    override fun fractionSize(context: Context): AndesNorriLia {
        return AndesNorriLia.SIZE_24
    }
}
