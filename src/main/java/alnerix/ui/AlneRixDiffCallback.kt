/*
 * Tells DiffUtil that two rows are the same item when their ids match. A row is rebound unless the
 * old and new models are equal.
 */
package alnerix.ui

import androidx.recyclerview.widget.DiffUtil
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel

object AlneRixDiffCallback : DiffUtil.ItemCallback<AlneRixBaseModel>() {
    override fun areContentsTheSame(
        oldItem: AlneRixBaseModel,
        newItem: AlneRixBaseModel
    ) = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: AlneRixBaseModel,
        newItem: AlneRixBaseModel
    ) = oldItem.id == newItem.id
}
