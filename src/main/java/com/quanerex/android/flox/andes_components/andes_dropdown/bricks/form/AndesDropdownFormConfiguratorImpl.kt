/*
 * Connects a dropdown form view to its brick. observeData pushes each data emission into the view
 * and restores the selected item, while the listeners report selections to the form manager and
 * turn menu callbacks into brick events. Brick data is read again at each callback, so the events
 * fired follow the latest data. Nothing is observed when Flox has no AppCompatActivity.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.form

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.dropdown.AndesDropDownForm
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.item.AndesDropdownItemBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.utils.getIconDrawableAsync
import configurators.AndesDropdownFormConfigurator
import thumbnail.ThumbnailState
import app.events10.ActionCallbacks
import app.events10.OnItemSelectedListener
import searchbox.toAndesSearchbox
import app.cards.CardItemsDelegate

class AndesDropdownFormConfiguratorImpl(
    private val view: AndesDropDownForm,
    private val brick: FloxBrick<*>,
    private val flox: Flox
) : AndesDropdownFormConfigurator {

    override fun observeData() {
        // The observer is tied to the activity's lifecycle. Without an activity, no data is
        // observed and no initial items are set.
        flox.appCompatActivity?.let { activity ->
            (brick.dataLiveData as LiveData<AndesDropdownFormBrickData>?)?.observe(
                activity,
                Observer<AndesDropdownFormBrickData> { data ->
                    applyData(data, activity)
                    // Selection is restored only when the emitted data has both a value and items.
                    data.value?.let { value ->
                        data.items?.let {
                            updateViewItemsWithSelectedValue(activity, it, value)
                        }
                    }
                })

            (brick.data as AndesDropdownFormBrickData?)?.items?.let {
                // The items of the current data are shown once at setup, with no selection.
                view.setItems(mapToAndesDropdownItems(activity, it))
            }
        }
    }

    override fun setItemClickListener() {

        view.delegate = object : OnItemSelectedListener {
            override fun onItemSelected(andesDropDown: CardItemsDelegate, position: Int) {
                // The clicked position is used as an index into the child bricks, so their order
                // has to match the items list. A null child list or child data of another type
                // gives null and skips the form update.
                val dropdownBrick =
                    (brick.bricks?.get(position)?.data as? AndesDropdownItemBrickData)
                // The form value is the item value here, matching what restoring selection
                // compares against.
                dropdownBrick?.value?.let {
                    //Update Form Manager
                    val manager = flox.formManager
                    manager.updateBrickValue(brick, it, flox::performEvent)
                }
                // onChange is read at click time so the latest data is used, and it fires even
                // when no value was found.
                val onChangeEvent = (brick.data as AndesDropdownFormBrickData?)?.onChange
                onChangeEvent?.let {
                    flox.performEvent(it)
                }
            }
        }
    }

    override fun setMenuStateListener() {

        // Each callback reads its event from the current brick data and does nothing when that
        // event is null.
        view.setOnMenuStateChangedListener(object : ActionCallbacks {
            override fun onConfirm() {
                val onCloseEvent = (brick.data as AndesDropdownFormBrickData?)?.onClose
                onCloseEvent?.let {
                    flox.performEvent(it)
                }
            }

            override fun onCancel() {
                val onOpenEvent = (brick.data as AndesDropdownFormBrickData?)?.onOpen
                onOpenEvent?.let {
                    flox.performEvent(it)
                }
            }
        })
    }

    /**
     * Matching ignores case, and any unknown string falls back to BOTTOMSHEET, so "floatingMenu"
     * gives FLOATINGMENU while "popup" gives BOTTOMSHEET.
     */
    private fun parseMenuType(menuType: String): AndesDropdownMenuType {
        return when (menuType.uppercase()) {
            "BOTTOMSHEET" -> AndesDropdownMenuType.BOTTOMSHEET
            "FLOATINGMENU" -> AndesDropdownMenuType.FLOATINGMENU
            else -> AndesDropdownMenuType.BOTTOMSHEET
        }
    }

    /**
     * Matching ignores case here too, and unknown states such as "readonly" become ENABLED.
     */
    private fun parseState(state: String): AndesDropdownState {
        return when (state.uppercase()) {
            "ENABLED" -> AndesDropdownState.ENABLED
            "ERROR" -> AndesDropdownState.ERROR
            "DISABLED" -> AndesDropdownState.DISABLED
            else -> AndesDropdownState.ENABLED
        }
    }

    private fun mapToAndesDropdownItems(
        activity: AppCompatActivity,
        items: List<AndesDropdownItemBrickData>
    ): List<ThumbnailState> {
        // A new ThumbnailState is built for each item on every call, with an empty label when the
        // title is missing. The icon drawable is assigned only when the lookup callback runs.
        return items.map { item ->
            ThumbnailState().apply {
                label = item.title ?: ""
                item.icon?.let { iconName ->
                    activity.getIconDrawableAsync(iconName) { drawable ->
                        rightDrawable = drawable
                    }
                }
            }
        }
    }

    private fun updateViewItemsWithSelectedValue(
        activity: AppCompatActivity,
        items: List<AndesDropdownItemBrickData>,
        value: String
    ) {
        // Every item whose value matches triggers both a view update and a form manager update.
        // With values [a, b, a] and value a, both updates run at index 0 and again at index 2,
        // leaving index 2 selected. When nothing matches, nothing changes.
        items.forEachIndexed { index, it ->
            if (it.value == value) {
                view.setItemsWithSelection(mapToAndesDropdownItems(activity, items), index)
                val manager = flox.formManager
                manager.updateBrickValue(brick, value, flox::performEvent)
            }
        }
    }

    /**
     * Only the fields set in the data are applied, so a null field leaves the view's current
     * setting in place.
     */
    private fun applyData(
        data: AndesDropdownFormBrickData,
        activity: AppCompatActivity
    ) {
        data.placeholder?.let { process ->
            view.setPlaceholder(process)
        }

        data.helper?.let { process ->
            view.setHelper(process)
        }

        data.indeterminate?.let { process ->
            view.setIndeterminate(process)
        }

        data.state?.let { process ->
            view.setState(parseState(process))
        }
        data.menuType?.let { process ->
            view.menuType = parseMenuType(process)
        }
        data.search?.let { process ->
            view.setSearchbox(process.toAndesSearchbox(activity))
        }
    }

    companion object
}
