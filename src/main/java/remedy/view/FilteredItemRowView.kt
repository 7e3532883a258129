/*
 * Renders one filtered row: a vertical list of texts built from filteredTextLists through
 * RowTextAdapter, plus up to two action buttons. bind can be called again on a recycled view. Each
 * call builds a fresh adapter and layout manager and clears both buttons before filling them. Taps
 * go to the listener with the position passed to bind.
 */
package remedy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remedy.adapters.RowTextAdapter
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.FilteredItemRow

class FilteredItemRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_filtered_item_row, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(filteredItemRow: FilteredItemRow, listener: FilteredItemActionListener, position: Int) {
        val textsAdapter = RowTextAdapter(filteredItemRow.filteredTextLists)
        val rowTextsRv: RecyclerView = findViewById(R.id.multi_line_texts_rv)
        // Forced visible on every bind, even when the text list is empty.
        rowTextsRv.isVisible = true
        rowTextsRv.adapter = textsAdapter
        rowTextsRv.layoutManager = LinearLayoutManager(rowTextsRv.context)

        // At most two actions are shown: index 0 goes to the left button and index 1 to the right;
        // a button with no action is left without a label or click handler.
        listOf(R.id.row_left_action, R.id.row_right_action).forEach { id ->
            findViewById<TextView>(id).apply {
                // Clearing first stops a recycled view from keeping a previous row's labels and
                // handlers when this row has fewer actions or a null inputAction.
                text = null
                setOnClickListener(null)
            }
        }
        filteredItemRow.inputAction?.apply {
            getOrNull(0)?.let {
                findViewById<TextView>(R.id.row_left_action).apply {
                    text = it.label
                    setOnClickListener {
                        // position is the value captured at bind time, so the callback reports it
                        // as it was passed, not where the row is at tap time.
                        listener.onActionSelected(position, filteredItemRow.inputAction[0])
                    }
                }
            }
            getOrNull(1)?.let {
                findViewById<TextView>(R.id.row_right_action).apply {
                    text = it.label
                    setOnClickListener {
                        listener.onActionSelected(position, filteredItemRow.inputAction[1])
                    }
                }
            }
        }
    }

    interface FilteredItemActionListener {
        fun onActionSelected(position: Int, action: Action)
    }
}
