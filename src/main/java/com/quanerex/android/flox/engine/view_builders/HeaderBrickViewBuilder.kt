/*
 * Builds no view itself; binding a header brick preloads the icons of its header actions and
 * observes the brick's live data for the activity's lifecycle. Each new value preloads its
 * actions' icons, is copied into the data of the brick Flox currently holds under the same id, and
 * invalidates the options menu so the menu is rebuilt from the updated data.
 */
package com.quanerex.android.flox.engine.view_builders

import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderAction
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.performers.IconLoader

/**
 * Brick view builder for header bricks.
 */
internal class HeaderBrickViewBuilder : BrickViewBuilder<View, Any?> {

    override fun build(flox: Flox): View? = null

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        val headerBrickData = brick.data as HeaderBrickData?
        headerBrickData?.standardHeader?.actions?.let { performActions(it as List<HeaderAction>, flox) }
        brick.dataLiveData?.observe(flox.activity, createDataObserver(flox, brick))
    }

    fun createDataObserver(flox: Flox, brick: FloxBrick<*>): Observer<Any?> = Observer {
        val brickData = it as HeaderBrickData?
        val actions = (brickData?.standardHeader?.actions as List<HeaderAction>?).orEmpty()
        performActions(actions, flox)
        val headerBrickData = flox.getBrick(brick.id)?.data as? HeaderBrickData
        headerBrickData?.copyFrom(brickData)
        flox.activity?.invalidateOptionsMenu()
    }

    fun performActions(actions: List<HeaderAction>, flox: Flox) {
        actions.forEach { action ->
            IconLoader.preloadIcons(listOf(action.icon)) {
                flox.activity?.invalidateOptionsMenu()
            }
        }
    }
}
