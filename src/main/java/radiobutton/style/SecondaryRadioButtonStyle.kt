/*
 * Supplies the secondary theme's radio button colors. Unlike the primary and tertiary styles, none
 * of its methods looks at status, so every state gets the same highlight, label and border.
 */
package radiobutton.style

import android.content.Context
import andes.color.AndesColor
import andes.color.AndesColorFactory
import jaltebex.R
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.jaltebex.utils.resolveColor

internal object SecondaryRadioButtonStyle : RadioButtonStyle {

    override fun getDefaultStyle(context:Context): AndesColor {

        return resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_secondaryDefaultColor, R.color.andes_radio_button_background)
    }

    override fun getHighlightStyle(context: Context, status: AndesRadioButtonStatus): AndesColor {

        // The highlight does not use the theme tokens at all and always returns the fixed
        // andes_blue_520 resource, so no theme value can change it.
        return AndesColorFactory.of(R.color.andes_blue_520)
    }

    override fun getLabelStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        // The label reads selectedLabelColor even for an unselected button.
        return resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_selectedLabelColor, R.color.andes_gray_680)
    }

    override fun getBorderStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        return resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_secondaryBorderColor, R.color.andes_gray_070)
    }
}
