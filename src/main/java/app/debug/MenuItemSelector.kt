package app.debug

import android.view.MenuItem

/**
 * Moves the check mark of the remedy screens' debug menu from one item to another (written from
 * its caller).
 */
object MenuItemSelector {

    @JvmStatic
    fun select(previous: MenuItem?, selected: MenuItem?) {
        previous?.isChecked = false
        selected?.isChecked = true
    }
}
