/*
 * Creates an AndesBadgeDot for the current activity and binds it to a brick's data. Each value the
 * brick's live data emits is mapped by AndesBadgeDotConfigMapper, and the view then receives the
 * configuration's color, hierarchy and background type.
 */
package com.quanerex.android.flox.andes_components.andes_badge.badge_dot

import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.badge.AndesBadgeDot
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import android.view.View

class AndesBadgeDotBrickViewBuilder : BrickViewBuilder<View, Any?> {
    /**
     * Returns null when the engine has no AppCompatActivity.
     */
    override fun build(flox: Flox): AndesBadgeDot? = flox.appCompatActivity?.let { activity ->
        AndesBadgeDot(activity, null)
    }

    override fun bind(flox: Flox,
                      view: View,
                      brick: FloxBrick<Any?>) {
        // The view must be the AndesBadgeDot that build produces, or the cast fails.
        bindView(flox, view as AndesBadgeDot, brick)
    }

    fun bindView(flox: Flox,
                 view: AndesBadgeDot,
                 brick: FloxBrick<*>) {
        // Without an activity no observer is registered. The observer is tied to the activity's
        // lifecycle, and each emitted value must be an AndesBadgeDotBrickData for the cast to
        // succeed.
        flox.appCompatActivity?.let { activity ->
            brick.dataLiveData?.observe(activity, Observer { data ->
                val config = AndesBadgeDotConfigMapper.create(data as AndesBadgeDotBrickData)
                view.color = config.badgeColor
                view.hierarchy = config.hierarchy
                view.backgroundType = config.backgroundType
            })
        }
    }
}
