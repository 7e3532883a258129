/*
 * Base RecyclerView holder for a brand child, whose subclasses fill their view from an
 * AdnTemplateBrandChild and an optional click listener.
 */
package app.brand

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild

abstract class BrandChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(child: AdnTemplateBrandChild, clickListener: BinaryFunction?)
}
