package context2

import com.quanerex.android.mplay_tv.R

/**
 * A design-system text colour: one of the palette's text colours (a colour resource), or a custom
 * colour resource. Written from its callers.
 */
sealed class TextViewColor(val colorRes: Int) {
    object Default : TextViewColor(R.color.andes_text_primary)
    object Primary : TextViewColor(R.color.andes_text_primary)
    object Secondary : TextViewColor(R.color.andes_text_secondary)
    object Disabled : TextViewColor(R.color.andes_text_disabled)
    object Inverted : TextViewColor(R.color.andes_text_inverse)
    object Inverse : TextViewColor(R.color.andes_text_inverse)
    object Accent : TextViewColor(R.color.andes_accent)
    object Highlight : TextViewColor(R.color.andes_accent)
    object Positive : TextViewColor(R.color.andes_positive)
    object Caution : TextViewColor(R.color.andes_caution)
    object Negative : TextViewColor(R.color.andes_negative)
    class Custom(colorRes: Int) : TextViewColor(colorRes)
}
