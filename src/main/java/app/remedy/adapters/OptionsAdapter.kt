/*
 * Shows a list of Value options, optionally cut short by a trailing button that expands it to a
 * longer list. With an Action, the adapter starts with initialItems plus one button row. Pressing
 * that button replaces the visible items with fullItems, drops the button and refreshes. Without
 * an Action, allShown starts true, so only the options appear. Tapping an option passes its value
 * string to the OptionListener.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import app.extensions.setHtmlText
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Value

class OptionsAdapter(
    private val initialItems: List<Value>,
    private val fullItems: List<Value> = emptyList(),
    private val action: Action? = null,
    private val listener: OptionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A separate copy of initialItems, so showAllItems can clear and refill it without touching
     * the caller's list.
     */
    private var visibleItems: MutableList<Value> = initialItems.toMutableList()

    private var allShown: Boolean = action == null

    companion object {
        private val viewTypeOption = R.layout.item_remedy_options
        private val viewTypeButton = R.layout.option_button
    }

    /**
     * The extra row is the button. For example, 3 initial items with an Action give 4 rows, and
     * the button is at position 3.
     */
    override fun getItemCount(): Int {
        return if (!allShown) {
            visibleItems.size + 1
        } else {
            visibleItems.size
        }
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate straight from
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == visibleItems.size && !allShown) {
            viewTypeButton
        } else {
            viewTypeOption
        }
    }

    /**
     * Replaces rather than appends: the visible list becomes exactly fullItems, so an empty
     * fullItems leaves no rows.
     */
    private fun showAllItems() {
        visibleItems.clear()
        visibleItems.addAll(fullItems) // Show all items
        allShown = true
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == viewTypeOption) {
            (holder as OptionViewHolder).bind(visibleItems[position])
        } else {
            (holder as ButtonViewHolder).bind(action)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == viewTypeOption) {
            OptionViewHolder(view, listener)
        } else {
            ButtonViewHolder(view, object : ButtonListener {
                override fun onButtonPressed() {
                    showAllItems()
                }
            })
        }
    }

    class OptionViewHolder(view: View, private val listener: OptionListener) :
        RecyclerView.ViewHolder(view) {
        private var label: TextView = itemView.findViewById(R.id.remedy_item_option)

        fun bind(optionItem: Value) {
            optionItem.label?.let { label.setHtmlText(it) }
            itemView.setOnClickListener {
                listener.onOptionSelected(optionItem.value)
            }
        }
    }

    class ButtonViewHolder(view: View, private val listener: ButtonListener) :
        RecyclerView.ViewHolder(view) {
        private var button: AndesButton = itemView.findViewById(R.id.remedy_item_button)

        /**
         * With a null Action the button keeps its inflated text and gets no click listener. This
         * bind only runs for the last row while allShown is false.
         */
        fun bind(buttonItem: Action?) {
            buttonItem?.let {
                button.text = it.label
                button.hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(it.viewType);
                button.setOnClickListener {
                    listener.onButtonPressed()
                }
            }

        }
    }

    interface ButtonListener {
        fun onButtonPressed()
    }

    interface OptionListener {
        fun onOptionSelected(option: String)
    }
}
