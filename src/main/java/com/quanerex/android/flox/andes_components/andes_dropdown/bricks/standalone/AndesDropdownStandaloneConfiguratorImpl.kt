/*
 * Connects an AndesDropdownStandalone widget to a Flox brick. It keeps the widget in step with the
 * brick's data, writes the chosen item's value to the form manager and runs the brick's events.
 * onDataChangedListener observes the brick's live data for the activity's lifecycle and also fills
 * the rows once from the current data. onItemClickListener and setupMenuStateListener install the
 * widget callbacks. onDataChangedListener does nothing when Flox has no AppCompatActivity.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.standalone

import androidx.appcompat.app.AppCompatActivity
import app.cards.CardItemsDelegate
import com.quanerex.android.jaltebex.dropdown.AndesDropdownStandalone
import com.quanerex.android.jaltebex.dropdown.size.AndesDropdownSize
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.item.AndesDropdownItemBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.utils.getIconDrawableAsync
import configurator.AndesDropdownStandaloneConfigurator
import dropdown.toAndesSearchbox
import app.events10.ActionCallbacks
import app.events10.OnItemSelectedListener
import thumbnail.ThumbnailState

class AndesDropdownStandaloneConfiguratorImpl(
    private val view: AndesDropdownStandalone,
    private val brick: FloxBrick<AndesDropdownStandaloneBrickData>,
    private val flox: Flox
) : AndesDropdownStandaloneConfigurator {

    override fun onDataChangedListener() {
        flox.appCompatActivity?.also { activity ->

            brick.dataLiveData?.observe(activity) { brickData ->
                val data = brickData as AndesDropdownStandaloneBrickData
                // Each emission reapplies the visual settings first. If both a value and items
                // exist, it then rebuilds the rows and marks the matching one.
                bindData(data, activity)
                val selectedItemValue = data.value
                val items = data.items

                if (selectedItemValue != null && items != null) {
                    updateViewItemsWithSelectedValue(activity, items, selectedItemValue)
                }
            }

            // Fills the rows from the data held now, with no selected index.
            val items = (brick.data as AndesDropdownStandaloneBrickData?)?.items
            if (items != null) {
                val mappedItems = mapToAndesDropdownItems(activity, items)
                view.setItems(mappedItems)
            }
        }
    }

    override fun onItemClickListener() {
        view.delegate = object : OnItemSelectedListener {
            override fun onItemSelected(andesDropDown: CardItemsDelegate, position: Int) {
                // position indexes the child bricks, not data.items, so the two must be in the
                // same order.
                val selectedItemBrick = brick.bricks?.get(position)
                val selectedItemData = selectedItemBrick?.data as? AndesDropdownItemBrickData
                val value = selectedItemData?.value
                if (value != null) {
                    // Only a child with a non-null value updates the form. onChange below runs
                    // either way.
                    flox.formManager.updateBrickValue(brick, value, flox::performEvent)
                }
                (brick.data as AndesDropdownStandaloneBrickData?)?.onChange?.also { flox.performEvent(it) }
            }
        }
    }

    override fun setupMenuStateListener() {
        view.setOnMenuStateChangedListener(object : ActionCallbacks {
            // Confirming the menu fires onClose and cancelling fires onOpen. A missing event does
            // nothing.
            override fun onConfirm() {
                (brick.data as AndesDropdownStandaloneBrickData?)?.onClose?.also { flox.performEvent(it) }
            }

            override fun onCancel() {
                (brick.data as AndesDropdownStandaloneBrickData?)?.onOpen?.also { flox.performEvent(it) }
            }
        })
    }

    /**
     * Case is ignored and unknown text falls back. For example, "floatingMenu" gives FLOATINGMENU
     * and "popup" gives BOTTOMSHEET.
     */
    fun parseMenuType(menuType: String) = when (menuType.uppercase()) {
        "BOTTOMSHEET" -> AndesDropdownMenuType.BOTTOMSHEET
        "FLOATINGMENU" -> AndesDropdownMenuType.FLOATINGMENU
        else -> AndesDropdownMenuType.BOTTOMSHEET
    }

    /**
     * Case is ignored. For example, "large" gives LARGE and "xl" falls back to MEDIUM.
     */
    fun parseSize(size: String) = when (size.uppercase()) {
        "SMALL" -> AndesDropdownSize.SMALL
        "MEDIUM" -> AndesDropdownSize.MEDIUM
        "LARGE" -> AndesDropdownSize.LARGE
        else -> AndesDropdownSize.MEDIUM
    }

    fun mapToAndesDropdownItems(
        activity: AppCompatActivity,
        items: List<AndesDropdownItemBrickData>
    ): List<ThumbnailState> = items.map {
        ThumbnailState().apply {
            // A missing title becomes an empty label.
            label = it.title ?: ""
            it.icon?.also { icon ->
                activity.getIconDrawableAsync(icon) {
                    rightDrawable = it
                }
            }
        }
    }

    fun updateViewItemsWithSelectedValue(
        activity: AppCompatActivity,
        items: List<AndesDropdownItemBrickData>,
        value: String
    ) = items.forEachIndexed { itemIndex, itemData ->
        if (itemData.value == value) {
            val mappedItems = mapToAndesDropdownItems(activity, items)
            view.setItems(mappedItems, itemIndex)
            flox.formManager.updateBrickValue(brick, value, flox::performEvent)
        }
    }

    /**
     * Only non-null fields are applied, so a null leaves the widget's current setting unchanged.
     * Items and value are handled by the caller.
     */
    fun bindData(data: AndesDropdownStandaloneBrickData, activity: AppCompatActivity) {
        data.size?.also { size -> view.setSize(parseSize(size)) }
        data.state?.also { state ->
            view.setState(
                AndesDropdownStandaloneViewBuilder.parseState(
                    state
                )
            )
        }
        data.menuType?.also { menuType -> view.setMenuType(parseMenuType(menuType)) }
        data.search?.also { search -> view.setSearchbox(search.toAndesSearchbox(activity)) }
    }

    companion object
}
