/*
 * Holds the text settings read from layout attributes, which the config builder turns into a
 * configuration; only the money amount is mutable, because formatting clears it after one use.
 */
package seltetec

import app.text2.BodyBolds
import app.text3.LinkGroup
import app.theme2.TextStyleHolder
import app.theme2.TypefaceHolder
import app.ui.money.SelteTecMoneyAmount
import context2.TextViewColor

data class SelteTecAttrs(
    val selteTecColor: TextViewColor,
    val selteTecStyle: TextStyleHolder,
    val selteTecBodyBolds: BodyBolds? = null,
    val selteTecBodyLinks: LinkGroup? = null,
    val isLinkColorInverted: Boolean = false,
    var selteTecTextViewMoneyAmount: SelteTecMoneyAmount? = null,
    val selteTecFontWeight: TypefaceHolder? = null,
    val selteTecIsHeading: Boolean = false,
)
