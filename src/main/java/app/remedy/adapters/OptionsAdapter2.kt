/*
 * Shows a list of selectable options in a RecyclerView, with one selected value, a text filter,
 * and an empty-state callback. setItems stores the full option list and submits it. The Filter
 * narrows that stored list by label and submits the result, so currentList holds only what is on
 * screen. Taps on a row or its radio button go through onPopUpAction, which moves the selection,
 * rebinds both affected rows and notifies the listener. After each submitted list is applied,
 * onCurrentListChanged reports whether it is empty.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setHtmlText
import app.resources5.StringIds
import app.resources5.ViewIds
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.Value
import com.quanerex.android.remedy.widgets.LinkableLabel
import java.util.Locale

internal class OptionsAdapter2(
    val listener: ChallengeEventListener,
    private val emptyStateListener: EmptyStateListener? = null
) : ListAdapter<Value, OptionsAdapter2.OptionViewHolder>(ItemDiffCallback()), PopUpListener, Filterable, AsyncListDiffer.ListListener<Value> {
    /**
     * Full unfiltered list, replaced only by setItems. Filtering always starts from this list,
     * never from currentList.
     */
    var options: List<Value> = mutableListOf()
        private set
    /**
     * Empty means nothing is selected. Rows whose Value.value equals this are bound as checked.
     */
    var selectedValue: String = ""
        private set

    /**
     * The old row is rebound before the value changes so it draws unchecked. For example, with "a"
     * selected at index 0 and a tap on "b" at index 2, rows 0 and 2 both rebind.
     */
    override fun onPopUpAction(value: String, popUp: PopUp?) {
        if (selectedValue.isNotEmpty()) {
            notifyItemChanged(currentList.indexOfFirst { it.value == selectedValue })
        }
        selectedValue = value
        notifyItemChanged(currentList.indexOfFirst { it.value == selectedValue })

        listener.showPopUp(popUp)
        listener.showError(selectedValue)
    }

    /**
     * ListAdapter calls this after a submitted list is applied, so it also fires for filter
     * results, not only for setItems.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<Value>,
        currentList: MutableList<Value>
    ) {
        emptyStateListener?.onEmptyStateChanged(currentList.isEmpty())
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results: MutableList<Value> = mutableListOf()

            // A null or empty query returns every stored option.
            if (!constraint.isNullOrEmpty()) {
                val query = constraint.toString().lowercase(Locale.getDefault())

                // Matching is case-insensitive and by substring, so "PASS" becomes "pass" and
                // matches "Passport". Options with a null label never match.
                val options = options.filter { it.label?.lowercase(Locale.getDefault())?.contains(query) ?: false }
                results.addAll(options)
            } else {
                results.addAll(options)
            }

            return FilterResults().apply {
                values = results
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val filtered = results?.values as? MutableList<Value> ?: mutableListOf()

            // Clear the selection when the selected option is no longer among the filtered results
            if (selectedValue.isNotEmpty()) {
                if (filtered.none { it.value == selectedValue }) {
                    selectedValue = ""
                    listener.showError(selectedValue)
                }
            }

            // submitList diffs with ItemDiffCallback before the list is applied, and the empty
            // state is then reported through onCurrentListChanged.
            submitList(filtered)
        }
    }

    override fun getItemCount(): Int = currentList.size

    override fun getItemId(position: Int): Long {
        // Options without an id all map to 0.
        return currentList[position].id?.hashCode()?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        bindOption(holder, position)
    }

    fun bindOption(holder: OptionViewHolder, position: Int) {
        val value = getItem(position)
        holder.bind(value, selectedValue == value.value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return OptionViewHolder(layoutInflater, parent, this)
    }

    /**
     * A null list is treated as empty. It becomes both the filter source and the shown list.
     */
    fun setItems(options: List<Value>?) {
        this.options = options ?: mutableListOf()
        submitList(this.options)
    }

    internal class OptionViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        private val listener: PopUpListener
    ) : RecyclerView.ViewHolder(
        layoutInflater.inflate(StringIds.remedy_kyc_item_option_layout, parent, false)
    ) {
        private var titleView: TextView = itemView.findViewById(ViewIds.remedy_kyc_item_option)
        private var descriptionView: LinkableLabel = itemView.findViewById(ViewIds.remedy_kyc_item_option_description)
        private var checkBox: RadioButton = itemView.findViewById(ViewIds.remedy_kyc_item_option_check)

        fun bind(value: Value, isChecked: Boolean) {
            value.label?.let { titleView.setHtmlText(it) }
            // Hidden first because holders are reused, so a row without a description does not
            // show an earlier one.
            descriptionView.visibility = View.GONE
            value.description?.let {
                descriptionView.visibility = View.VISIBLE
                descriptionView.setText(it)
            }

            // The row and its radio button both report the same selection.
            itemView.setOnClickListener {
                notifySelected(value)
            }

            checkBox.setOnClickListener {
                notifySelected(value)
            }
            // The checked state always comes from the adapter's selectedValue, which is applied
            // again when onPopUpAction rebinds the row.
            checkBox.isChecked = isChecked
        }

        fun notifySelected(value: Value) = listener.onPopUpAction(value.value, value.popUp)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<Value>() {
        /**
         * Relies on Value equality to decide whether a row needs rebinding.
         */
        override fun areContentsTheSame(oldItem: Value, newItem: Value): Boolean = oldItem == newItem

        /**
         * Rows are matched by id, so two options with equal ids count as the same item.
         */
        override fun areItemsTheSame(oldItem: Value, newItem: Value): Boolean = oldItem.id == newItem.id
    }

    fun interface EmptyStateListener {
        fun onEmptyStateChanged(isEmpty: Boolean)
    }
}
