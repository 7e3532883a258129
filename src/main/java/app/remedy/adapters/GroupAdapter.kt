/*
 * Lists the items of one GroupListItem, drawing each as a primary or secondary row by its
 * GroupStyle. Primary rows use the same views in two layouts. With no URIs they show description,
 * main action and icon. Once setItemUris stores URIs they show file names, read through the
 * ContentResolver, and up to two action links. Action clicks are routed by type string to
 * GroupCommunication. The modal callback receives this adapter and the row position, so a result
 * can come back through setItemUris.
 */
package app.remedy.adapters

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.IconMapper
import compat.ColorResolver
import app.debug.FileMetadata
import app.resources5.ColorIds
import app.resources5.StringIds
import app.resources5.ViewIds
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.GroupItem
import com.quanerex.android.remedy.dtos.GroupListItem
import com.quanerex.android.remedy.dtos.types.GroupStyle

class GroupAdapter(
        private val listItem: GroupListItem,
        private val communication: GroupCommunication,
        private val contentResolver: ContentResolver
) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {

    /**
     * Host callbacks for the two action types handleActionType acts on.
     */
    interface GroupCommunication {
        fun onRemoveItem(item: GroupItem)

        /**
         * Gets the row position and this adapter so a later result can be stored with setItemUris
         * and redrawn.
         */
        fun onOpenModal(item: GroupItem, adapterPosition: Int, adapter: GroupAdapter)
    }

    override fun getItemCount(): Int = listItem.items.size

    /**
     * The style's ordinal is the view type; onCreateViewHolder maps it back by indexing
     * GroupStyle.values().
     */
    override fun getItemViewType(position: Int): Int = listItem.items[position].style.ordinal

    @Suppress("detekt:CyclomaticComplexMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return when (GroupStyle.values()[viewType]) {
            GroupStyle.PRIMARY -> PrimaryGroupViewHolder(
                LayoutInflater.from(parent.context).inflate(StringIds.remedy_group_primary_row, parent, false)
            )
            GroupStyle.SECONDARY -> SecondaryGroupViewHolder(
                LayoutInflater.from(parent.context).inflate(StringIds.remedy_group_secondary_row, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(listItem.items[position], adapter = this)
    }

    fun getItem(position: Int): GroupItem = listItem.items[position]

    /**
     * Stores the URIs on the item at position and rebinds that row. A primary row with a non-empty
     * list then shows file names; an empty list brings back the description layout.
     */
    fun setItemUris(position: Int, uris: MutableList<Uri>) {
        val item = listItem.items[position]
        item.uris = uris
        listItem.items[position] = item

        notifyItemChanged(position)
    }

    /**
     * Define a view holder for each type of item
     */
    abstract class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Takes Any and casts; the adapter is passed along so clicks can hand it to the modal
         * callback.
         */
        abstract fun bind(groupItem: Any, adapter: GroupAdapter)
    }

    inner class PrimaryGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {

        override fun bind(groupItem: Any, adapter: GroupAdapter) {
            this.bindPrimaryItem(groupItem as GroupItem, adapter)
        }

        private fun bindPrimaryItem(groupItem: GroupItem, adapter: GroupAdapter) {
            val nameTextView = itemView.findViewById<TextView>(ViewIds.remedy_item_group_primary_name)
            val descriptionTextView = itemView.findViewById<TextView>(ViewIds.remedy_item_group_primary_description)
            val mainActionTextView: TextView = itemView.findViewById(ViewIds.remedy_item_group_primary_main_action)
            val secondaryActionTextView: TextView = itemView.findViewById(ViewIds.remedy_item_group_primary_secondary_action)
            val tertiaryActionTextView: TextView = itemView.findViewById(ViewIds.remedy_item_group_primary_tertiary_action)
            val icon: ImageView = itemView.findViewById(ViewIds.remedy_item_group_primary_icon)

            nameTextView.text = groupItem.name

            // Hidden first because rows are recycled; only a non-empty description or the
            // file-name layout shows it again.
            descriptionTextView.visibility = View.GONE

            // Null or empty uris choose the description layout; one or more URIs switch to file
            // names and action links.
            if (groupItem.uris.isNullOrEmpty()) {
                bindDescriptionAndMainAction(
                        groupItem = groupItem,
                        adapter = adapter,
                        descriptionTextView = descriptionTextView,
                        mainActionTextView = mainActionTextView,
                        secondaryActionTextView = secondaryActionTextView,
                        tertiaryActionTextView = tertiaryActionTextView,
                        icon = icon
                )
            } else {
                bindActionLabels(
                        groupItem = groupItem,
                        adapter = adapter,
                        descriptionTextView = descriptionTextView,
                        mainActionTextView = mainActionTextView,
                        secondaryActionTextView = secondaryActionTextView,
                        tertiaryActionTextView = tertiaryActionTextView,
                        icon = icon
                )
            }
        }

        /**
         * Joins each URI's file name from FileMetadata with ", " between them and none after the
         * last. Example: three URIs give "n1, n2, n3"; an empty list makes 0..-1 an empty range.
         */
        @Suppress("SwallowedException")
        private fun joinUriNames(uris: List<Uri>): String {
            var urisNames = ""
            for (uriPosition in 0..uris.size - 1) {
                val fileName = FileMetadata.getFileName(contentResolver, uris[uriPosition])
                urisNames += fileName
                if (uriPosition + 1 < uris.size) {
                    urisNames += ", "
                }
            }
            return urisNames
        }

        private fun bindDescriptionAndMainAction(
                groupItem: GroupItem,
                adapter: GroupAdapter,
                descriptionTextView: TextView,
                mainActionTextView: TextView,
                secondaryActionTextView: TextView,
                tertiaryActionTextView: TextView,
                icon: ImageView
        ) {
            // A description with empty text counts as none and leaves the view hidden. The
            // description and action labels let inner blocks reach the outer receiver past the
            // TextView receiver of apply.
            groupItem.description?.takeIf { it.text.isNotEmpty() }?.apply description@{
                descriptionTextView.apply {
                    visibility = View.VISIBLE
                    text = this@description.text

                    applyDescriptionColor(
                            descriptionTextView = this,
                            context = context,
                            colorInt = this@description.color.primaryColor
                    )
                }
            }

            // The row is marked clickable here, but an item click listener is attached only when
            // there is a main action.
            itemView.isClickable = true
            groupItem.mainAction?.apply action@{
                mainActionTextView.apply {
                    text = this@action.label
                    visibility = View.VISIBLE

                    setOnClickListener {
                        onMainActionClick(this@action, groupItem, adapter)
                    }
                }

                // this is the main Action, so tapping the whole row does the same as tapping the
                // main action label.
                itemView.setOnClickListener { onItemClick(this, groupItem, adapter) }

                icon.apply {
                    visibility = View.VISIBLE
                    setImageResource(IconMapper.getInstance().getIconResId(groupItem.icon, itemView.context))
                }
            }

            // This layout never uses the secondary and tertiary links, so they are hidden on every
            // bind.
            secondaryActionTextView.visibility = View.GONE
            tertiaryActionTextView.visibility = View.GONE
        }

        @Suppress("LongParameterList")
        private fun bindActionLabels(
                groupItem: GroupItem,
                adapter: GroupAdapter,
                descriptionTextView: TextView,
                mainActionTextView: TextView,
                secondaryActionTextView: TextView,
                tertiaryActionTextView: TextView,
                icon: ImageView
        ) {
            descriptionTextView.apply {
                visibility = View.VISIBLE
                // File names are kept to one line, ending in an ellipsis when too long.
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                // Non-null here because bindPrimaryItem calls this method only when uris is not
                // empty.
                text = joinUriNames(groupItem.uris!!)

                setTextColor(
                    ColorResolver.resolve(descriptionTextView.context, ColorIds.remedy_file_names_text)
                )
            }
            mainActionTextView.visibility = View.GONE
            icon.visibility = View.GONE
            // Turns off the row itself as a click target in this layout.
            itemView.isClickable = false

            tertiaryActionTextView.visibility = View.GONE
            // The first action fills the secondary link and the second the tertiary; later entries
            // are ignored. The tertiary link was hidden just above, so it shows only when a second
            // action exists.
            groupItem.actions?.getOrNull(0)?.let { action ->
                bindAction(action.label, action.type, secondaryActionTextView, groupItem, adapter)
            }

            groupItem.actions?.getOrNull(1)?.let { action ->
                bindAction(action.label, action.type, tertiaryActionTextView, groupItem, adapter)
            }
        }

        private fun bindAction(
                actionText: String?,
                actionType: String?,
                actionView: TextView,
                groupItem: GroupItem,
                adapter: GroupAdapter
        ) {
            // A null label or type leaves the view untouched: no text, visibility or listener is
            // set.
            if (actionText != null && actionType != null) {
                actionView.apply {
                    text = actionText
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onSecondaryActionClick(actionType, groupItem, adapter)
                    }
                }
            }
        }

        /**
         * Only "remove-item" and "open-modal" do anything; other or null types are ignored.
         * Removal clears the URIs before telling the host, then rebinds the row at its current
         * adapterPosition so it returns to the description layout.
         */
        private fun handleActionType(actionType: String?, groupItem: GroupItem, adapter: GroupAdapter) {
            when (actionType) {
                "remove-item" -> {
                    groupItem.uris?.clear()
                    communication.onRemoveItem(groupItem)
                    notifyItemChanged(adapterPosition)
                }
                "open-modal" -> {
                    // The host gets this holder's position at click time, not the one it had when
                    // bound.
                    communication.onOpenModal(groupItem, adapterPosition, adapter)
                }
            }
        }

        /**
         * All three click handlers route to handleActionType; they differ only in where the type
         * comes from.
         */
        private fun onMainActionClick(action: Action, groupItem: GroupItem, adapter: GroupAdapter) {
            handleActionType(action.type, groupItem, adapter)
        }

        private fun onItemClick(action: Action, groupItem: GroupItem, adapter: GroupAdapter) {
            handleActionType(action.type, groupItem, adapter)
        }

        private fun onSecondaryActionClick(actionType: String?, groupItem: GroupItem, adapter: GroupAdapter) {
            handleActionType(actionType, groupItem, adapter)
        }
    }

    /**
     * Secondary rows carry no actions, URIs or click listeners: only name, optional description
     * and icon.
     */
    inner class SecondaryGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {

        override fun bind(groupItem: Any, adapter: GroupAdapter) {
            this.bindSecondaryItem(groupItem as GroupItem, adapter)
        }

        private fun bindSecondaryItem(groupItem: GroupItem, adapter: GroupAdapter) {
            itemView.findViewById<TextView>(ViewIds.remedy_item_group_secondary_name).text = groupItem.name

            // With no description the view is hidden.
            itemView.findViewById<TextView>(ViewIds.remedy_item_group_secondary_description).visibility = View.GONE
            groupItem.description?.let { description ->
                itemView.findViewById<TextView>(ViewIds.remedy_item_group_secondary_description).apply {
                    text = description.text
                    // Applied only when the description has a primaryColor; otherwise no color is
                    // set.
                    applyDescriptionColor(
                            descriptionTextView = this,
                            context = context,
                            colorInt = description.color.primaryColor
                    )
                    visibility = View.VISIBLE
                }
            }

            itemView.findViewById<ImageView>(ViewIds.remedy_item_group_secondary_icon).apply {
                setImageResource(IconMapper.getInstance().getIconResId(groupItem.icon, itemView.context))
            }
        }
    }

    /**
     * Used by both holder types. A null colorInt skips the call; otherwise ColorResolver turns the
     * value into the color set on the view.
     */
    private fun applyDescriptionColor(descriptionTextView: TextView, context: Context, colorInt: Int?) {
        setTextColorIfPresent(descriptionTextView, context, colorInt)
    }

    private fun setTextColorIfPresent(view: TextView, context: Context, colorInt: Int?) {
        colorInt?.let { view.setTextColor(ColorResolver.resolve(context, it)) }
    }
}
