/*
 * Shows StyledListItem entries as icon rows, each with a text label and an image. All rows use one
 * layout and a plain holder. Binding happens in bindIcon, which reads the item at the bound
 * position from the list given at construction; that list is private and never replaced.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.ImageLoader
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.dtos.StyledListItem

class IconAdapter(
        private val iconItem: List<StyledListItem>
) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    override fun getItemCount() = iconItem.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.remedy_icon_item_row, parent, false)
        return IconViewHolder(view)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        bindIcon(holder, position)
    }

    /* ---------------------------------------------------------------------------------------------
        View Holder
    --------------------------------------------------------------------------------------------- */

    class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /* ---------------------------------------------------------------------------------------------
        Binding
    --------------------------------------------------------------------------------------------- */

    private fun bindIcon(holder: IconViewHolder, position: Int) {
        /**
         * The label is set directly. The icon value goes unchanged to ImageLoader, together with
         * the row's context and the target ImageView, which loads it.
         */
        val iconLabelView = holder.itemView.findViewById<TextView>(R.id.remedy_icon_item_label)
        val iconImageView = holder.itemView.findViewById<ImageView>(R.id.remedy_icon_item_image)

        iconLabelView.text = iconItem[position].label
        ImageLoader.load(holder.itemView.context, iconItem[position].icon, iconImageView)
    }
}
