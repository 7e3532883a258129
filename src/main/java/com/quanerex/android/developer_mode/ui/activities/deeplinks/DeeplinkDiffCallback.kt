package com.quanerex.android.developer_mode.ui.activities.deeplinks

import androidx.recyclerview.widget.DiffUtil
import app.deeplink.model.DeeplinkData

/**
 * Compares history entries for ListAdapter so list updates animate per entry.
 */
object DeeplinkDiffCallback : DiffUtil.ItemCallback<DeeplinkData>() {

    // Entries are identified by their dispatch time
    override fun areItemsTheSame(oldItem: DeeplinkData, newItem: DeeplinkData): Boolean {
        // Two entries with the same millisecond date count as the same item.
        return oldItem.date == newItem.date
    }

    // Entries are compared field by field
    override fun areContentsTheSame(oldItem: DeeplinkData, newItem: DeeplinkData): Boolean {
        // Relies on DeeplinkData equality, so any field change, such as status or description,
        // rebinds the row.
        return oldItem == newItem
    }
}
