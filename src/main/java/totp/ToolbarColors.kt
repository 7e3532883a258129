package totp

import com.quanerex.android.mplay_tv.R

/**
 * Colours of the two-factor screens' toolbars.
 */
object ToolbarColors {
    val ICON_COLOR = R.color.stf_toolbar_icon
}
