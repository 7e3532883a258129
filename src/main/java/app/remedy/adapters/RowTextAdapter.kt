/*
 * Lists FilteredRowText entries, where each row's type picks which of two TextViews in the same
 * layout shows the text. A "title" row fills the title view and hides the description view; a
 * "description" row does the reverse.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.dtos.FilteredRowText

internal class RowTextAdapter(private val rows: List<FilteredRowText>) :
    RecyclerView.Adapter<RowTextAdapter.RowViewHolder?>() {

    override fun getItemCount(): Int = rows.size

    class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        return RowViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.remedy_list_item_text_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.itemView.apply {
            // Type matching ignores case, so "TITLE" takes this branch too. A row of any other
            // type matches neither branch and leaves both views as they were.
            if (rows[position].type.equals("title", ignoreCase = true)) {
                bindRowText(holder.itemView, R.id.remedy_list_item_text_title, position)
                findViewById<TextView>(R.id.remedy_list_item_text_description).visibility = View.GONE
            } else if (rows[position].type.equals(
                    "description",
                    ignoreCase = true
                )
            ) {
                bindRowText(holder.itemView, R.id.remedy_list_item_text_description, position)
                findViewById<TextView>(R.id.remedy_list_item_text_title).visibility = View.GONE
            }
        }
    }

    /**
     * Makes the chosen view visible again, because an earlier bind of the other type on this
     * recycled row may have hidden it.
     */
    private fun bindRowText(view: View, rowTextViewId: Int, position: Int) {
        val rowText: TextView = view.findViewById(rowTextViewId)
        rowText.visibility = View.VISIBLE
        rowText.text = rows[position].text
    }

}
