/*
 * Adapts a list of AndesListItemFlox models to AndesList rows and keeps their selection in step
 * with a form. For each position, bind first records the item's selection in selectedItems and in
 * the form via saveItemState, then builds one of four row classes chosen by the list type.
 * onItemBound handles a tap. For check box and radio lists it flips or moves the selection inside
 * the form's stored map. It then records the tapped position, invalidates the list and fires the
 * item's onClick event. Form reads and writes happen only when the brick belongs to a form with an
 * id.
 */
package com.quanerex.android.flox.andes_components.andes_list

import android.content.Context
import android.view.View
import android.widget.ImageView
import cc.ActionArgs
import cc.CloseAllAction
import cc.ErrorListItem
import cc.Logger2
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.jaltebex.list.type.AndesListType
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.forms.FormsManager
import com.quanerex.android.flox.utils.getResourceByODR
import com.quanerex.android.jaltebex.list.AndesListViewItem
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate
import java.io.Serializable

/**
 * getBrick resolves an item's customView string into a brick and buildBrick turns that brick into
 * a view; onEvent receives item clicks and is also handed to the forms manager on selection
 * changes.
 */
class AndesListDelegateImpl(
    private val context: Context,
    private val items: List<AndesListItemFlox>,
    private val listType: AndesListType,
    private val listSize: AndesListViewItemSize,
    private val selectable: Boolean,
    private val onEvent: (FloxEvent<*>) -> Unit,
    private val brick: FloxBrick<*>,
    private val formsManager: FormsManager,
    private val getBrick: (String?) -> FloxBrick<*>?,
    private val buildBrick: (FloxBrick<*>) -> View?
) : AndesListDelegate {

    /**
     * Set on every tap whatever the list type, but read only by radio rows; -1 means no radio row
     * shows as selected until the first tap.
     */
    private var selectedPosition = -1
    /**
     * Selection state per item key, shared with the form through saveItemState; values start from
     * each item's own selected flag.
     */
    private val selectedItems = mutableMapOf<String, Boolean>()

    override fun getItemCount(andesList: AndesList): Int = items.size

    override fun bind(andesList: AndesList, view: View, position: Int): AndesListViewItem {
        val item = items[position]

        val selected = item.selected == true
        val clickable = item.clickable == true
        val titleLines = item.titleLines
        // A missing left content or resource type falls back to IMAGE_CIRCLE through
        // toThumbnailType, and a missing scale falls back to CENTER_CROP.
        val thumbnailType = item.leftContent?.resourceType.toThumbnailType()
        val scaleType = item.leftContent.toScaleType()
        // Image loading is deferred: the row gets a suspend lambda that fetches the named resource
        // when invoked, or null when the item names no image.
        val getImage = item.leftContent?.name?.let { name ->
            suspend { context.getResourceByODR(name) }
        }

        // Must run before createItemView reads selectedItems for this key, or a first bind would
        // find no entry and show the row unselected.
        saveItemState(item, position)
        val customViewBrick = getBrick(items[position].customView)

        // If the item names no custom view, or getBrick or buildBrick yields null, injectedView
        // stays null and a SIMPLE row uses the standard layout; other list types ignore it.
        val injectedView = customViewBrick?.let { buildBrick(it) }

        return createItemView(
            context,
            listType,
            item,
            selectable,
            selectedItems[getItemKey(item, position)] == true,
            listSize,
            getImage,
            clickable,
            titleLines,
            thumbnailType,
            scaleType,
            injectedView,
            position
        )
    }

    /**
     * Only the SIMPLE branch uses scaleType, clickable and injectedView; the check box, radio and
     * chevron branches pass the same common fields and differ only in the row class built.
     */
    private fun createItemView(
        context: Context,
        listType: AndesListType,
        item: AndesListItemFlox,
        selectable: Boolean,
        selected: Boolean,
        listSize: AndesListViewItemSize,
        getImage: (suspend () -> Any?)?,
        clickable: Boolean,
        titleLines: Int,
        thumbnailType: AndesThumbnailType,
        scaleType: ImageView.ScaleType,
        injectedView: View?,
        position: Int
    ): AndesListViewItem {
        // Radio rows read selectedPosition rather than the item's selected flag; the other types
        // use the stored selection.
        return when (listType) {
            AndesListType.CHECK_BOX -> CloseAllAction(
                context = context,
                title = item.title,
                description = item.description,
                isSelectable = selectable,
                isSelected = selected,
                descriptionSize = listSize,
                actionUri = "",
                actionText = "",
                withThumbnail = thumbnailType,
                titleLines = titleLines,
                getImage = getImage
            )

            AndesListType.RADIO_BUTTON -> Logger2(
                context = context,
                title = item.title,
                description = item.description,
                isSelectable = selectable,
                isSelected = selectedPosition == position,
                descriptionSize = listSize,
                actionUri = "",
                actionText = "",
                withThumbnail = thumbnailType,
                titleLines = titleLines,
                getImage = getImage
            )

            AndesListType.CHEVRON -> ActionArgs(
                context = context,
                title = item.title,
                description = item.description,
                isSelectable = selectable,
                isSelected = selected,
                descriptionSize = listSize,
                actionUri = "",
                actionText = "",
                withThumbnail = thumbnailType,
                titleLines = titleLines,
                getImage = getImage
            )

            AndesListType.SIMPLE -> {
                // A custom view replaces the row content: the title is emptied and description,
                // thumbnail and selection are not passed.
                if (injectedView != null) {
                    ErrorListItem(
                        context = context,
                        title = "",
                        customView = injectedView
                    )
                } else {
                    ErrorListItem(
                        context = context,
                        title = item.title ?: "",
                        description = item.description,
                        isSelectable = selectable,
                        isSelected = selected,
                        descriptionSize = listSize,
                        actionUri = "",
                        actionText = "",
                        withThumbnail = thumbnailType,
                        scaleType = scaleType,
                        isClickable = clickable,
                        titleLines = titleLines,
                        getImage = getImage
                    )
                }
            }
        }
    }

    override fun onItemBound(andesList: AndesList, position: Int) {
        // Taps on positions outside the items list are ignored, with no form update, position
        // change or event.
        if (position !in items.indices) return

        val item = items[position]
        // The form is updated before onEvent fires below, so the form already holds the new
        // selection when the item's onClick event is sent.
        if (isSelectionType(andesList)) {
            updateFormSelection(andesList.type, item, position)
        }
        selectedPosition = position
        // Requested after selectedPosition changes, since radio rows read that field when they are
        // built.
        andesList.invalidate()

        item.onClick?.let { event ->
            onEvent(event)
        }
    }

    /**
     * Writes every call, keeping a value already stored in the form or map for the key and using
     * the item's own selected flag only when none exists.
     */
    fun saveItemState(item: AndesListItemFlox, position: Int) {
        val key = getItemKey(item, position)
        // Any missing form id, brick entry or non-map or non-Boolean value yields null here rather
        // than failing.
        val stored = brick.form?.formId?.let { id ->
            (formsManager.getFormData(id)[brick.id] as? Map<*, *>)?.get(key) as? Boolean
        }
        // Precedence is form, then map, then item flag: with form data {item_a=true} and
        // item.selected false, key item_a becomes true; with neither stored value, a null selected
        // counts as false.
        selectedItems[key] = stored ?: selectedItems[key] ?: (item.selected == true)

        // The whole map, not just this key, is written back under the brick's id on every bind.
        brick.form?.formId?.let { formId ->
            formsManager.saveBrickValue(formId, brick.id, selectedItems as Serializable)
        }
    }

    private fun updateFormSelection(type: AndesListType, item: AndesListItemFlox, position: Int) {
        brick.form?.formId?.let { formId ->
            val formData = formsManager.getFormData(formId)
            // Without a form id, or when the form holds no map for this brick (the one
            // saveItemState stores on bind), the tap leaves the form unchanged.
            val brickData = formData[brick.id] as? MutableMap<String, Boolean> ?: return
            val key = getItemKey(item, position)

            when (type) {
                AndesListType.CHECK_BOX -> {
                    // A key absent from the map counts as false, so its first tap sets it to true.
                    val currentValue = brickData[key] ?: false
                    brickData[key] = !currentValue
                }

                AndesListType.RADIO_BUTTON -> {
                    // Only the tapped item stays selected
                    for (itemKey in brickData.keys) {
                        // Keys are only overwritten, never added, so the tapped key becomes true
                        // only if the map already holds it.
                        brickData[itemKey] = itemKey == key
                    }
                }

                else -> {}
            }

            // The changed map goes to the forms manager together with onEvent.
            formsManager.updateBrickValue(brick, brickData as Serializable, onEvent)
        }
    }

    // Form key of an item: its value when present, else its position
    fun getItemKey(item: AndesListItemFlox, position: Int): String {
        // Value "abc" gives item_abc; a null or blank value at position 4 gives item_4, so an item
        // with value "4" and a valueless item at position 4 share one key, as do two items with
        // equal values.
        return if (!item.value.isNullOrBlank()) {
            "item_${item.value}"
        } else {
            "item_$position"
        }
    }

    /**
     * Only these two types change form state on tap; CHEVRON and SIMPLE taps still set
     * selectedPosition and fire onClick.
     */
    private fun isSelectionType(andesList: AndesList): Boolean {
        return andesList.type == AndesListType.CHECK_BOX ||
                andesList.type == AndesListType.RADIO_BUTTON
    }
}
