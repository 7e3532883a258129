/*
 * Shows developer-mode rows in a RecyclerView and reports two kinds of input: a tap on a row, and
 * a switch toggle on a row. onBindViewHolder fills a recycled holder through RowViewHolder.bind
 * and then attaches listeners that capture the row at that position. replaceRows swaps the whole
 * list in place. Switch visibility depends on the row's category, and the navigation icon depends
 * on hasNavigation.
 */
package app.developermode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import developermode.ui.makeInvisible
import developermode.ui.show
import developermode.ui.toSwitchStatus
import ui.state.RowCategory
import com.quanerex.android.mplay_tv.R

class DeveloperModeAdapter(
    var data: MutableList<DeveloperModeRow> = mutableListOf(),
    private val rowListener: (DeveloperModeRow) -> Unit,
    private val switchListener: (DeveloperModeRow, AndesSwitchStatus) -> Unit
) : RecyclerView.Adapter<DeveloperModeAdapter.RowViewHolder>() {

    /**
     * Looks up the row container, title, subtitle, switch and icon once, when the holder is
     * created, so bind only updates them.
     */
    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view.findViewById(R.id.developer_mode_row_container)
        val titleView: TextView = view.findViewById(R.id.developer_mode_row_title)
        val subtitleView: TextView = view.findViewById(R.id.developer_mode_row_subtitle)
        val switchView: AndesSwitch = view.findViewById(R.id.developer_mode_row_switch)
        val iconView: ImageView = view.findViewById(R.id.developer_mode_row_icon)

        fun bind(developerModeRow: DeveloperModeRow) {
            when (DeveloperModeRowMapper.getCategory(developerModeRow)) {
                // Loading changes nothing, so a recycled holder keeps whatever switch visibility
                // its previous row set. Failed hides the switch, and any other category shows it.
                RowCategory.Loading -> {}
                RowCategory.Failed -> switchView.makeInvisible()
                else -> switchView.show()
            }

            // The icon is made invisible rather than removed, matching how the switch is hidden.
            when (developerModeRow.hasNavigation) {
                true -> iconView.show()
                false -> iconView.makeInvisible()
            }

            // Setting status here is a programmatic change, which is why the caller installs a
            // listener around this call.
            switchView.status = developerModeRow.status.toSwitchStatus()
            titleView.text = developerModeRow.name
            subtitleView.text = developerModeRow.description
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.developer_mode_row, parent, false)
        return RowViewHolder(view)
    }

    fun replaceRows(rows: List<DeveloperModeRow>) {
        // The list is cleared and refilled in place, not reassigned, and the whole list is redrawn
        // without per-item change notifications.
        data.clear()
        data.addAll(rows)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val developerModeRow = data[position]
        holder.switchView.setOnStatusChangeListener(AndesSwitch.OnStatusChangeListener { })
        holder.bind(developerModeRow)
        // Both listeners capture the row object bound at this position, not the position, so later
        // list changes do not redirect them.
        holder.root.setOnClickListener { rowListener.invoke(developerModeRow) }
        // A no-op listener is set before bind, so the programmatic status change in bind
        // does not reach the previous row's listener.
        holder.switchView.setOnStatusChangeListener(AndesSwitch.OnStatusChangeListener {
            switchListener.invoke(developerModeRow, it)
        })
    }
}
