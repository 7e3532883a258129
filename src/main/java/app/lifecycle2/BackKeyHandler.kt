/*
 * Maps key presses onto the shared Toggleable: Back over a visible view enables it and returns
 * true, and any other key disables it and returns null. Back over a hidden or missing view returns
 * null and leaves it as it is.
 */
package app.lifecycle2

import android.view.KeyEvent
import android.view.View

import java.lang.ref.WeakReference

class BackKeyHandler(private val keyEventHandler: Toggleable) {

    fun handleKey(keyCode: Int, wView: WeakReference<View>): Boolean? {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val view = wView.get()
            if (view?.visibility == View.VISIBLE) {
                keyEventHandler.enable()
                true
            } else {
                null
            }
        } else {
            keyEventHandler.disable()
            null
        }
    }
}
