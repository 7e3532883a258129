/*
 * Lists strings as bullet rows, with one shared symbol shown beside each text. A null bullet list
 * gives zero rows, and a null symbol leaves the symbol view as the layout inflated it.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setHtmlText
import com.quanerex.android.mplay_tv.R

class BulletAdapter(private val bullets: List<String>?, private val symbol: String?) :
    RecyclerView.Adapter<BulletAdapter.BulletViewHolder>() {

    class BulletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int {
        if (bullets != null) {
            return bullets.size
        }
        /**
         * A null list counts as empty, so RecyclerView asks for no rows and bindItem is never
         * reached.
         */
        return emptyList<String>().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletViewHolder {
        return BulletViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.remedy_bullet_list_item, parent, false)
        )
    }

    private fun bindItem(holder: BulletViewHolder, position: Int) {
        val bullet: TextView = holder.itemView.findViewById(R.id.remedy_bullet_item_label)
        val bulletSymbol: TextView = holder.itemView.findViewById(R.id.remedy_bullet_item_symbol)

        bullet.text = bullets?.get(position)
        // Every row gets the same symbol, because it comes from the adapter and not from the
        // bullet at this position.
        symbol?.let {
            bulletSymbol.setHtmlText(it)
        }
    }

    override fun onBindViewHolder(holder: BulletViewHolder, position: Int) {
        bindItem(holder, position)

    }
}
