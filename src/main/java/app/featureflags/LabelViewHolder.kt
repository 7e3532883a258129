/*
 * Holds a read-only feature flag row. It finds the label once, shows the flag's name on bind and
 * exposes the label so the adapter can attach a click listener.
 */
package app.featureflags

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import res.ViewIds

class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val label: TextView = itemView.findViewById(ViewIds.featureFlagLabel)

    fun bind(item: FeatureFlag) {
        label.text = item.name
    }

    fun label(): TextView {
        return label
    }

}
