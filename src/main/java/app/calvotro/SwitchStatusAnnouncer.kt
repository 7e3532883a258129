/*
 * Speaks a switch's status through the view's accessibility announcement, reading the checked or
 * unchecked status string from the view's resources.
 */
package app.calvotro

import android.view.View
import app.resources7.Strings
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus

class SwitchStatusAnnouncer {
    fun announceStatus(
        view: View,
        status: AndesSwitchStatus
    ) {
        val resources = view.context.resources
        // Any status other than CHECKED is announced as unchecked.
        val announcement = if (status == AndesSwitchStatus.CHECKED) {
            resources.getString(Strings.switchCheckedStatus)
        } else {
            resources.getString(Strings.switchUncheckedStatus)
        }

        view.announceForAccessibility(announcement)
    }
}
