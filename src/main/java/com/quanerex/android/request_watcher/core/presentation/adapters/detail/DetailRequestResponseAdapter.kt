/*
 * Shows a flat list of section headers and detail rows in a RecyclerView, picking a holder by each
 * item's view type: 0 for Section, 1 for ListItem. Taps are only forwarded: a section click passes
 * its id to onExpandCollapse and a link click passes the item title to onLinkClick, so the caller
 * has to build the new list and hand it back. updateItems diffs it against the current list to
 * animate changes, while setItems swaps the list and redraws every row.
 */
package com.quanerex.android.request_watcher.core.presentation.adapters.detail

import databinding.ItemDetailBinding
import databinding.SectionBinding
import app.resources7.DrawableRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.request_watcher.core.util.setDebounceOnClickListener
import java.util.UUID

/**
 * Adapter for the detail request response screen.
 *
 * Displays sections and items in a RecyclerView.
 *
 * @param items Initial list of adapter items (sections and child items).
 * @param onExpandCollapse Callback invoked when a section is expanded or collapsed, receives the section id.
 * @param onLinkClick Callback invoked when a link item is clicked, receives the item content.
 */
class DetailRequestResponseAdapter(
    private var items: List<DetailAdapterItem>,
    private val onExpandCollapse: (UUID) -> Unit,
    private val onLinkClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    // Splits "header: body" content into the title and content views
    private fun bindItemContent(item: ListItem, binding: ItemDetailBinding) {
        // Only the first colon splits the text, so "Content-Type: text/html" gives "Content-Type"
        // and "text/html", and "a:b:c" gives "a" and "b:c"; only the body is trimmed.
        val colonIndex = item.title.indexOf(":")
        if (colonIndex != -1) {
            val headerText = item.title.substring(0, colonIndex)
            val bodyText = item.title.substring(colonIndex + 1).trim()
            binding.title.text = headerText
            binding.content.text = bodyText
        } else {
            binding.title.text = item.title
            // Holders are reused, so the content must be cleared here or text from an earlier row
            // would remain.
            binding.content.text = ""
        }
    }

    fun updateItems(newItems: List<DetailAdapterItem>) {
        val diffCallback = DetailDiffCallback(items, newItems)
        // The diff runs before items is replaced, comparing old against new; sections count as
        // unchanged when id and isExpanded match, so a new title under the same id is not rebound.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The new list is stored before dispatching so that rebinds triggered by the updates read
        // the new items.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // These codes must match onCreateViewHolder; any other type binds nothing.
        when (getItemViewType(position)) {
            0 -> (holder as SectionViewHolder).bind(items[position] as Section)
            1 -> (holder as DetailRequestResponseAdapter.ItemViewHolder).bind(items[position] as ListItem)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> SectionViewHolder(SectionBinding.inflate(inflater, parent, false))
            1 -> ItemViewHolder(ItemDetailBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    private fun setExpandIcon(isExpanded: Boolean, tvSectionTitle: TextView) {
        // The chosen icon is drawn at the right end of the section title.
        val icon = if (isExpanded) DrawableRes.iconExpanded else DrawableRes.iconCollapsed
        tvSectionTitle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(tvSectionTitle.context, icon),
            null
        )
    }

    fun setItems(newItems: List<DetailAdapterItem>) {
        items = newItems
        this.notifyDataSetChanged()
    }

    inner class SectionViewHolder(
        private val binding: SectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(section: Section) {
            binding.sectionTitle.text = section.title
            setExpandIcon(section.isExpanded, binding.sectionTitle)

            // The listener is set on every bind so a reused holder reports the id of the section
            // it now shows.
            itemView.setOnClickListener {
                onExpandCollapse.invoke(section.id)
            }
        }
    }

    inner class ItemViewHolder(
        private val binding: ItemDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ListItem) {
            if (item.isLink) {
                binding.includeContentLink.root.visibility = View.VISIBLE
                binding.includeContentText.visibility = View.GONE
                binding.includeContentLink.contentLink.setDebounceOnClickListener {
                    // The whole title is passed, without the colon split used for text rows.
                    onLinkClick.invoke(item.title)
                }
            } else {
                binding.includeContentLink.root.visibility = View.GONE
                binding.includeContentText.visibility = View.VISIBLE
                bindItemContent(item, binding)
                // This removes a listener left from an earlier link row, so a reused text row does
                // not fire onLinkClick.
                binding.includeContentLink.contentLink.setOnClickListener(null)
            }
        }
    }
}
