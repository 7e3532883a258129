/*
 * Creates an AndesBadgePill tied to the Flox host activity and keeps it in step with a brick's
 * data by observing its LiveData and pushing each emitted configuration onto the view.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import androidx.lifecycle.LiveData
import com.quanerex.android.jaltebex.badge.AndesBadgePill
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

class AndesBadgePillBrickViewBuilder : BrickViewBuilder<AndesBadgePill, Any?> {
    /**
     * Returns null when Flox has no AppCompatActivity, so no view is built.
     */
    override fun build(flox: Flox) = flox.appCompatActivity?.let { AndesBadgePill(it, null) }

    override fun bind(flox: Flox, view: AndesBadgePill, brick: FloxBrick<Any?>) {
        // The observer is scoped to the activity's lifecycle; without an activity, or when the
        // brick has no LiveData, nothing is bound and the view keeps its initial state.
        flox.appCompatActivity?.let { activity ->
            (brick.dataLiveData as LiveData<AndesBadgePillBrickData>?)
                ?.observe(activity) { data ->
                    val config = AndesBadgePillConfigurationFactory.createConfiguration(activity, data)
                    // Every setter runs on each emission, so each update reapplies the whole
                    // configuration built from the latest data.
                    view.setColor(config.color)
                    view.setText(config.text)
                    view.setPillHierarchy(config.hierarchy)
                    view.setPillSize(config.size)
                    view.setRoundedCorner(config.roundedCorner)
                    view.setBackgroundType(config.backgroundType)
                    view.setTextStyleDefault(config.isTextStyleDefault)
                    view.setAndesBadgePillModifier(config.modifier)
                    view.setPillIcon(config.icon)
                }
        }
    }
}
