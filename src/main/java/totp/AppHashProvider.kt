package totp

import com.quanerex.android.mplay_tv.R

/**
 * Drawables of the QR web conformity screen, by the names ConformityViewHelper reads. Written
 * from its caller.
 */
internal object AppHashProvider {
    val activeIcon = R.drawable.stf_conformity_active_icon
    val defaultIcon = R.drawable.stf_conformity_default_icon
    val fallbackIcon = R.drawable.stf_conformity_fallback_icon
}
