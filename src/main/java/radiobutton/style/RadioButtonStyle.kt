package radiobutton.style

import android.content.Context
import android.content.res.TypedArray
import andes.color.AndesColor
import jaltebex.R
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.jaltebex.utils.getTypedArray

/**
 * Styles associated with theme types.
 *
 */
internal interface RadioButtonStyle {

    /**
     * Default style on specific theme.
     *
     * @param context: context to access to resources.
     *
     * @return default color
     */
    fun getDefaultStyle(context: Context): AndesColor

    /**
     * Highlighted style on specific theme.
     *
     * @param context: context to access to resources.
     * @param status
     *
     * @return highlight color
     */
    fun getHighlightStyle(context: Context, status: AndesRadioButtonStatus): AndesColor

    /**
     * Label style on specific theme.
     *
     * @param context: context to access to resources.
     * @param status
     *
     * @return label color
     */
    fun getLabelStyle(context: Context, status: AndesRadioButtonStatus): AndesColor

    /**
     * Border style on specific theme.
     *
     * @param context: context to access to resources.
     * @param status
     *
     * @return border color
     */
    fun getBorderStyle(context: Context, status: AndesRadioButtonStatus): AndesColor

    /**
     * Reads the radio button tokens of the current theme.
     */
    fun Context.obtainTokens(): TypedArray = getTypedArray(this, R.styleable.AndesRadioButtonTokens, R.attr.andesRadioButtonTokensStyle, R.style.AndesRadioButtonTokensDefault)
}
