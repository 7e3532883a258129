/*
 * Replaces the support action bar's content with a view built from a brick looked up by id. A
 * missing brick stops everything early, but the view is built before the activity check, so it is
 * still built when there is no AppCompat activity or action bar.
 */
package com.quanerex.android.flox.engine.view_builders

import androidx.appcompat.app.ActionBar
import com.quanerex.android.flox.engine.Flox

object ActionBarBrickBinder {

    @JvmStatic
    fun attachActionBarBrick(flox: Flox, actionBarBrickId: String?) {
        val brick = flox.getBrick(actionBarBrickId) ?: return
        val attachedViewByBrickFactory = flox.buildBrickView(brick)
        flox.appCompatActivity?.let {
            // Both dimensions ask the custom view to fill the whole action bar.
            val layoutParams: ActionBar.LayoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
            it.getSupportActionBar()?.run {
                // The custom view is shown only once this display option is on, so it must be set
                // alongside setCustomView.
                this.setDisplayShowCustomEnabled(true)
                this.setCustomView(attachedViewByBrickFactory, layoutParams)
            }
        }
    }
}
