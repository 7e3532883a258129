/*
 * Supplies the tertiary theme's radio button colors. The default color reads one token. Highlight,
 * label and border each split on UNSELECTED versus any other status, and read tertiary tokens
 * through obtainTokens and resolveColor.
 */
package radiobutton.style

import android.content.Context
import andes.color.AndesColor
import andes.color.AndesColorFactory
import jaltebex.R
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.jaltebex.utils.resolveColor

internal object TertiaryRadioButtonStyle : RadioButtonStyle {

    override fun getDefaultStyle(context:Context): AndesColor {

        return resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_tertiaryDefaultColor, R.color.andes_radio_button_background)
    }

    override fun getHighlightStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        // The unselected highlight is the fixed andes_blue_520 resource, not a theme token, so
        // only the selected highlight can be themed.
        return if (status == AndesRadioButtonStatus.UNSELECTED) {

            AndesColorFactory.of(R.color.andes_blue_520)

        } else resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_tertiarySelectedHighlightColor, R.color.andes_blue_540)
    }

    override fun getLabelStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        // Both branches pair their token with andes_gray_680. The selected branch uses the
        // selectedLabelColor token, which the primary and secondary styles also read.
        return if (status == AndesRadioButtonStatus.UNSELECTED) {

            resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_tertiaryUnselectedLabelColor, R.color.andes_gray_680)

        } else resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_selectedLabelColor, R.color.andes_gray_680)
    }

    override fun getBorderStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        return if (status == AndesRadioButtonStatus.UNSELECTED) {

            resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_tertiaryUnselectedBorderColor, R.color.andes_white)
        } else resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_tertiarySelectedBorderColor, R.color.andes_blue_540)
    }
}
