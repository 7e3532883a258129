/*
 * Speaks a fixed textfield announcement on the given view, but only when the caller passes
 * announce as true.
 */
package andes.accessibility

import android.view.View
import com.quanerex.android.mplay_tv.R

class TextfieldAnnouncer {

    fun announceStatus(view: View, announce: Boolean) {
        if (announce) {
            val announceText = view.context.getString(R.string.andes_textfield_accessibility_announce)
            view.announceForAccessibility(announceText)
        }
    }
}
