/*
 * Creates an AndesBadgeIconPill for the current activity and keeps it in step with a brick's data.
 * Each emitted value goes through AndesBadgeIconConfigurationFactory, and the resulting color,
 * size, hierarchy and background type are set on the pill.
 */
package com.quanerex.android.flox.andes_components.andes_badge.icon

import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.badge.AndesBadgeIconPill
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

class AndesBadgeIconPillBrickViewBuilder : BrickViewBuilder<View, Any?> {
    /**
     * Returns null when the engine has no AppCompatActivity.
     */
    override fun build(flox: Flox) = flox.appCompatActivity?.let { AndesBadgeIconPill(it, null) }

    override fun bind(flox: Flox,
                      view: View,
                      brick: FloxBrick<Any?>) {
        bindView(flox, view as AndesBadgeIconPill, brick)
    }

    fun bindView(flox: Flox,
                 view: AndesBadgeIconPill,
                 brick: FloxBrick<*>) {
        // Without an activity no observer is registered, and each emitted value must be an
        // AndesBadgeIconPillBrickData for the cast to succeed.
        flox.appCompatActivity?.let { activity ->
            brick.dataLiveData?.observe(activity, Observer { data ->
                val config = AndesBadgeIconConfigurationFactory.create(data as AndesBadgeIconPillBrickData)
                view.color = config.color
                view.size = config.size
                view.hierarchy = config.hierarchy
                view.backgroundType = config.backgroundType
            })
        }
    }
}
