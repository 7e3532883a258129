package com.quanerex.android.flox.engine.view_builders

import androidx.appcompat.app.ActionBar as ActionBarHost
import com.quanerex.android.flox.engine.Flox

object ActionBarBrickBinder {

    @JvmStatic
    fun attachActionBarBrick(flox: Flox, actionBarBrickId: String?) {
        // Returns without touching the action bar when the id is null or no brick matches it.
        val brick = flox.getBrick(actionBarBrickId) ?: return
        val attachedViewByBrickFactory = flox.buildBrickView(brick)
        flox.appCompatActivity?.let {
            // Both dimensions ask the custom view to fill the whole action bar.
            val layoutParams: ActionBarHost.LayoutParams = ActionBarHost.LayoutParams(ActionBarHost.LayoutParams.MATCH_PARENT, ActionBarHost.LayoutParams.MATCH_PARENT)
            it.getSupportActionBar()?.run {
                // Custom views are only shown once this display option is on.
                this.setDisplayShowCustomEnabled(true)
                this.setCustomView(attachedViewByBrickFactory, layoutParams)
            }
        }
    }
}
