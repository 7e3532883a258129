/*
 * Announces a fixed accessibility string resource through the given view, and does nothing when
 * show is false.
 */
package accessibility.announce

import android.view.View
import resources.Strings

class AccessibilityAnnouncer {

    fun announce(view: View, show: Boolean) {
        if (show) {
            val accessibilityText = view.context.getString(Strings.accessibilityAnnouncement)
            view.announceForAccessibility(accessibilityText)
        }
    }
}
