/*
 * Shows AlneRixBaseModel items in a RecyclerView with two row layouts, picked for each item by its
 * concrete model type. getItemViewType maps an item to a view type constant, and
 * onCreateViewHolder inflates the matching binding and holder. onBindViewHolder then casts the
 * item back to the model type that holder's class expects. Diffing is delegated to
 * AlneRixDiffCallback, and the optional listener is shared by both holder kinds.
 */
package alnerix.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlneRixItemBinding
import databinding.RequestWatcherItemBinding as AlneRixTrackingItemBinding
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel
import alnerix.mapping.toCurl
import alnerix.view.AlneRixViewHolder as RequestWatcherTrackingViewHolder

class AlneRixAdapter(
    private val listener: AlneRixListener?
) : ListAdapter<AlneRixBaseModel, RecyclerView.ViewHolder>(AlneRixDiffCallback) {
    override fun getItemViewType(position: Int): Int {
        // AlneRixTrackingModel is tested first, so an item matching both types gets the tracking
        // layout. Any other subtype throws.
        return when (this.getItem(position)) {
            is AlneRixTrackingModel -> TYPE_REQUEST_TRACKING
            is AlneRixModel -> TYPE_REQUEST_MODEL
            else -> throw IllegalArgumentException("Invalid type of data $position")
        }
    }

    fun notifyItemClicked(position: Int) {
        // Ignores positions outside the current list, such as RecyclerView.NO_POSITION (-1).
        // Otherwise it passes the item's curl text to the listener, if there is one.
        if (position in 0 until currentList.size) {
            val item = this.getItem(position)
            listener?.copyCurl(item.toCurl())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlneRixViewHolder) {
            holder.bind(this.getItem(position) as AlneRixModel)
        } else if (holder is RequestWatcherTrackingViewHolder) {
            holder.bind(this.getItem(position) as AlneRixTrackingModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_REQUEST_MODEL -> AlneRixViewHolder(
                AlneRixItemBinding.inflate(inflater, parent, false),
                listener
            )

            TYPE_REQUEST_TRACKING -> RequestWatcherTrackingViewHolder(
                AlneRixTrackingItemBinding.inflate(inflater, parent, false),
                listener
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    companion object {
        private const val TYPE_REQUEST_MODEL = 0
        private const val TYPE_REQUEST_TRACKING = 1
    }
}
