/*
 * Holds one feature flag row. It finds its label and switch once, when the holder is created, and
 * copies a flag's enabled state and name into them on bind. The adapter reaches the switch through
 * toggle() to attach its listener.
 */
package app.featureflags

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import res.ViewIds
import developermode.ui.toSwitchStatus

class FeatureFlagViewHolder(view : View)  :  RecyclerView.ViewHolder(view) {

    private val label: TextView = itemView.findViewById(ViewIds.featureFlagLabel)
    private val toggle: AndesSwitch = itemView.findViewById(ViewIds.featureFlagSwitch)

    fun bind(model: FeatureFlag) {
        toggle.status = model.enabled.toSwitchStatus()
        label.text = model.name
    }

    fun toggle() : AndesSwitch {
        return toggle
    }

}
