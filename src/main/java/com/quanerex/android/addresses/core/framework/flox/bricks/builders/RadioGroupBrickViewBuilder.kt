/*
 * Maps "radio_group" bricks to an AddressesRadioGroup and pushes brick data into it on each
 * update. The update copies label, helper, options with per-option icons, the checked value and
 * the disabled flag into the view. It then installs a change listener. On a non-null selection,
 * the listener clears the checked value of the other radio group bricks listed in
 * attachedRadioGroupsIds, so one group in the set shows a choice, and dispatches that option's
 * bricks. On every change it dispatches onCheckedChanged.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import addresses.flox.ComponentType
import addresses.flox.bridge.dispatchBricks
import addresses.flox.bridge.findBrickViewById
import brickdata.resolveData
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RadioGroupData
import com.quanerex.android.addresses.core.presentation.widgets.AddressesRadioButton
import com.quanerex.android.addresses.core.presentation.widgets.AddressesRadioGroup
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@ComponentType(dataType = RadioGroupData::class, keys = ["radio_group"])
internal class RadioGroupBrickViewBuilder : BaseBrickViewBuilder<AddressesRadioGroup, RadioGroupData> {

    override fun build(flox: Flox) = AddressesRadioGroup(flox.currentContext).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun update(flox: Flox, view: AddressesRadioGroup, data: RadioGroupData, originalData: RadioGroupData) {
        data.label?.let { view.label = it }
        data.helper?.let { view.helper = it }

        // Options and icons are read from originalData, not data; each option's four icons are
        // looked up by the option key, and a null label becomes an empty string.
        originalData.options?.let { options ->
            view.setOptions(options.map { (key, label) ->
                AddressesRadioButton.Option(
                    key,
                    label.orEmpty(),
                    originalData.optionsIcons?.get(key)?.left,
                    originalData.optionsIcons?.get(key)?.top,
                    originalData.optionsIcons?.get(key)?.right,
                    originalData.optionsIcons?.get(key)?.bottom
                )
            })
        }
        // The listener is replaced on every update, so it always reads the originalData of the
        // latest update.
        view.onCheckedChange = listOf { selectedOption: String? ->
            if (selectedOption != null) {
                val attachedBricksIds = originalData.attachedRadioGroupsIds

                // Ids with no brick are dropped, and the filter skips the brick bound to this view
                // so the selection just made is not cleared.
                attachedBricksIds?.let { ids ->
                    ids.mapNotNull { id ->
                        flox.getBrick(id)
                    }.filter { brick ->
                        flox.findBrickViewById(brick.id) != view
                    }.forEach { radioGroupBrick ->
                        // Clears the checked option of the other attached radio groups
                        radioGroupBrick.updateData(
                            resolveData(
                                (radioGroupBrick.data as? RadioGroupData)?.copy(checked = ""),
                                radioGroupBrick.data
                            )
                        )
                    }
                }

                // Bricks for the chosen option are looked up by its key; a null selection
                // dispatches only onCheckedChanged.
                originalData.onCheckedOption?.get(selectedOption)?.dispatchBricks(flox)
            }
            originalData.onCheckedChanged?.dispatchBricks(flox)
        }
        data.checked?.let { checked ->
            view.post {
                view.selectByValue(checked)
            }
        }
        data.disabled?.let { disabled ->
            view.isEnabled = !disabled
        }

        super.update(flox, view, data, originalData)

        // Runs after super.update, so the decoration removal is the last change the update makes.
        if (data.onlyRadioButtons == true) {
            view.removeDecorations()
        }
    }
}
