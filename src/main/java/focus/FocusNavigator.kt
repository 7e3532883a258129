/*
 * Handles D-pad down and up for a slider screen holding a fragment container and two buttons. Down
 * moves focus into the HubFragment and selects its first row. Up from the first row returns focus
 * to the secondary button when it is visible, else the primary, and dims the row. True means the
 * key was consumed; null leaves it to the caller, and up always yields null even after moving
 * focus.
 */
package focus

import android.view.KeyEvent
import android.view.View
import app.grid.HubFragment
import app.ui.binding.SliderScreenBinding

class FocusNavigator(private val holder: SliderScreenBinding?) {

    fun onKey(keyCode: Int): Boolean? {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> return focusFragment()
            KeyEvent.KEYCODE_DPAD_UP -> return moveFocusOut()
        }
        return null
    }

    private fun focusFragment(): Boolean? {
        holder?.let {
            val fragment = it.fragmentContainer.getFragment<HubFragment?>()
            if (!it.fragmentContainer.hasFocus() && fragment != null) {
                it.fragmentContainer.requestFocus()
                fragment.setSelectedPosition(0, true)
                fragment.setRowAlpha(true)
                return true
            }
        }
        return null
    }

    private fun moveFocusOut(): Boolean? {
        holder?.let {
            val fragment = it.fragmentContainer.getFragment<HubFragment?>()
            if (it.fragmentContainer.hasFocus() && fragment!!.getSelectedPosition2() == 0) {
                if (holder.secondaryButton.visibility == View.VISIBLE) {
                    holder.secondaryButton.requestFocus()
                } else {
                    holder.primaryButton.requestFocus()
                }
                holder.fragmentContainer.clearFocus()
                fragment.setRowAlpha(false)
            }
        }
        return null
    }

}
