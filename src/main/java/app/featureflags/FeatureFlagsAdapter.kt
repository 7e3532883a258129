/*
 * Shows editable feature flags in a RecyclerView, one switch row per flag. Flipping a switch
 * writes the new state into the bound flag object and hands that flag to itemListener. onResult,
 * called as a ResultCallback with a position, passes that flag to deleteListener and then removes
 * the row. updateItems replaces the whole list and redraws every row.
 */
package app.featureflags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import app.results.ResultCallback2 as ResultCallback
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import res.Layouts
import developermode.ui.isChecked

class FeatureFlagsAdapter(
    data: MutableList<FeatureFlag>,
    private val itemListener: (FeatureFlag) -> Unit,
    private val deleteListener: (FeatureFlag) -> Unit

) : RecyclerView.Adapter<FeatureFlagViewHolder>(),
    ResultCallback {

    /**
     * Starts as the caller's own list, not a copy, so removals in onResult also change that list
     * until updateItems swaps in a copy.
     */
    private var items = data

    /**
     * The delete listener sees the item before it is removed; position must be a valid index into items.
     */
    override fun onResult(position: Int) {
        val itemToBeDeleted: FeatureFlag = items[position]
        deleteListener.invoke(itemToBeDeleted)
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    fun bindItem(holder: FeatureFlagViewHolder, position: Int) {
        val item: FeatureFlag = items[position]
        holder.bind(item)

        // The listener captures the item bound at this position, so it acts on the flag the row
        // shows now rather than looking it up by position later.
        holder.toggle().setOnStatusChangeListener(object : AndesSwitch.b_2 {
            override fun a(andesSwitch: AndesSwitchStatus) {
                // The flag object is changed in place before itemListener sees it, so the list
                // entry already holds the new state.
                item.enabled = andesSwitch.isChecked
                itemListener.invoke(item)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureFlagViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(Layouts.featureFlagSwitchItem, parent, false)

        return FeatureFlagViewHolder(view)
    }

    fun updateItems(featureFlags: List<FeatureFlag>) {
        // Copies the given list, so later deletions through onResult leave the caller's list
        // unchanged.
        items = featureFlags.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FeatureFlagViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
