/*
 * Speaks a radio button's status through the view's accessibility announcement, using the checked
 * string for SELECTED and the unchecked string for any other status. Strings come from the view's
 * own context resources.
 */
package app.radiobutton.accessibility

import android.view.View
import app.resources7.StringRes
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus

class RadioButtonStatusAnnouncer {
    fun announceStatus(view: View, status: AndesRadioButtonStatus) {
        val context = view.context
        val resources = context.resources
        val announcement = when (status) {
            AndesRadioButtonStatus.SELECTED -> resources.getString(StringRes.andes_accessibility_suffix_radiobutton_checked)
            else -> resources.getString(StringRes.andes_accessibility_suffix_radiobutton_unchecked)
        }
        view.announceForAccessibility(announcement)
    }
}
