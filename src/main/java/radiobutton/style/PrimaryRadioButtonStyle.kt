/*
 * Supplies the primary theme's radio button colors. Each method passes the theme's
 * AndesRadioButtonTokens array from obtainTokens, a token attribute and a color resource to
 * resolveColor. The status-dependent methods choose one token for UNSELECTED and another for every
 * other status. Each call obtains its own token array.
 */
package radiobutton.style

import android.content.Context
import andes.color.AndesColor
import jaltebex.R
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.jaltebex.utils.resolveColor

internal object PrimaryRadioButtonStyle : RadioButtonStyle {

    override fun getDefaultStyle(context:Context): AndesColor {

        return resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_primaryDefaultColor, R.color.andes_white)
    }

    override fun getHighlightStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        // Any status other than UNSELECTED takes the else branch, not only a selected one.
        return if (status == AndesRadioButtonStatus.UNSELECTED) {

            resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_unselectedHighlightColor, R.color.andes_blue_520)

        } else resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_primarySelectedHighlightColor, R.color.andes_radio_button_primary_accent)
    }

    override fun getLabelStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        return if (status == AndesRadioButtonStatus.UNSELECTED) {

            // The unselected label reads unselectedHighlightColor, the same token that
            // getHighlightStyle reads for UNSELECTED. One theme value therefore sets both colors,
            // and only the paired resource differs.
            resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_unselectedHighlightColor, R.color.andes_radio_button_primary_label)

        } else resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_selectedLabelColor, R.color.andes_gray_680)
    }

    override fun getBorderStyle(context:Context, status: AndesRadioButtonStatus): AndesColor {

        // Both branches pair their token with the same andes_radio_button_primary_accent resource,
        // and only the token that is read differs.
        return if (status == AndesRadioButtonStatus.UNSELECTED) {

            resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_primaryUnselectedBorderColor, R.color.andes_radio_button_primary_accent)
        } else resolveColor(context, context.obtainTokens(), R.styleable.AndesRadioButtonTokens_primarySelectedBorderColor, R.color.andes_radio_button_primary_accent)
    }
}
