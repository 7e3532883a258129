/*
 * Shows FloxConfigRow entries in a RecyclerView, each with a title, a subtitle and a switch. Row
 * taps and switch changes go to the two callbacks given in the constructor. setData replaces the
 * whole list and redraws every row.
 */
package app.fenrerio

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fenrerio.FloxConnectionTypeMapper.Companion.getConnectionType
import com.quanerex.android.mplay_tv.R
import app.state3.ResultState
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import connection.FloxConfigRow
import developermode.ui.hide
import developermode.ui.isChecked
import developermode.ui.show
import developermode.ui.toSwitchStatus

class FloxConfigAdapter(
    private var data: List<FloxConfigRow>,
    private val rowListener: (FloxConfigRow) -> Unit,
    private val switchListener: (FloxConfigRow, Boolean) -> Unit
) : RecyclerView.Adapter<FloxConfigAdapter.FloxConfigViewHolder>() {
    
    /**
     * Swaps the list reference and refreshes all items, since no per-item difference is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<FloxConfigRow>) {
        this.data = newData
        notifyDataSetChanged()
    }
    
    class FloxConfigViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view.findViewById(R.id.flox_config_container)
        val title: TextView = view.findViewById(R.id.flox_config_title)
        val subtitle: TextView = view.findViewById(R.id.flox_config_subtitle)
        val switch: AndesSwitch = view.findViewById(R.id.flox_switch)
        
        fun bind(row: FloxConfigRow) {
            // The switch is shown only for rows the mapper reports as Active; it is hidden for
            // every other row.
            if (getConnectionType(row) == ResultState.Active) switch.show() else switch.hide()
            switch.status = row.status.toSwitchStatus()
            title.text = row.name
            subtitle.text = row.description
        }
    }
    
    override fun onBindViewHolder(holder: FloxConfigViewHolder, position: Int) {
        bindRow(holder, position)
    }
    
    /**
     * Throws if position is outside data. Because holders are recycled, the listeners are reset
     * here for the row now being shown.
     */
    fun bindRow(holder: FloxConfigViewHolder, position: Int) {
        data[position].also { row ->
            holder.itemView.setOnClickListener { rowListener.invoke(row) }
            // Replaces any listener left from the row this holder showed before, so that the
            // status change made by bind cannot reach switchListener with the previous row.
            holder.switch.setOnStatusChangeListener(object : AndesSwitch.b_2 {
                override fun a(andesSwitch: AndesSwitchStatus) {
                }
            })
            row.apply {
                holder.bind(this)
            }
            // The real listener is attached only after bind, and it reports this row with the
            // switch's new checked state.
            holder.switch.setOnStatusChangeListener(object : AndesSwitch.b_2 {
                override fun a(andesSwitch: AndesSwitchStatus) {
                    switchListener.invoke(row, andesSwitch.isChecked)
                }
            })
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloxConfigViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.hh_flox_config_item, parent, false)
        return FloxConfigViewHolder(view)
    }
    override fun getItemCount(): Int {
        return data.size
    }
}
