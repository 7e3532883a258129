/*
 * Lists feature flags as plain label rows and reports a tapped flag to the listener. The list is
 * fixed when the adapter is built. Each bind shows the name and sets a click listener on the label
 * that passes the item at that position.
 */
package app.featureflags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import res.Layouts

class SimpleFlagsAdapter(
    private val items: List<FeatureFlag>,
    private val listener: (FeatureFlag) -> Unit

) : RecyclerView.Adapter<LabelViewHolder>() {

    /**
     * Takes the adapter explicitly. The click lambda passes this adapter, so the call reaches this
     * adapter's own listener.
     */
    private fun onItemClick(adapter: SimpleFlagsAdapter, item: FeatureFlag) {
        adapter.listener.invoke(item)
    }

    override fun getItemCount(): Int = items.size

    fun bindItem(holder: LabelViewHolder, position: Int) {
        val item: FeatureFlag = items[position]
        holder.bind(item)

        // Only the label is clickable, not the whole row. The lambda captures the item itself, not
        // its position.
        holder.label().setOnClickListener { onItemClick(this, item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LabelViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(Layouts.featureFlagLabelItem, parent, false)

        return LabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
