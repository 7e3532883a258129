/*
 * Creates a radio button group view from the current activity and binds brick data to it. bindView
 * observes the brick's live data. On each emission it applies the parsed alignment, distribution
 * and items, selects the item whose value matches, and installs a listener. That listener writes
 * the picked value to the form manager and then performs onChange. The parse helpers map free-form
 * strings to enum constants, with fallbacks when parsing throws.
 */
package com.quanerex.android.flox.andes_components.andes_radiobutton_group

import android.view.View
import andes.AndesRadioButtonGroup
import andes.AndesRadioButtonGroupItem
import com.quanerex.android.jaltebex.radiobutton.align.AndesRadioButtonAlign
import com.quanerex.android.jaltebex.radiobutton.type.AndesRadioButtonType
import com.quanerex.android.jaltebex.radiobuttongroup.distribution.AndesRadioButtonGroupDistribution
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.ComponentPropertyLogger

class AndesRadioButtonGroupBrickViewBuilder : BrickViewBuilder<View, Any?> {

    /**
     * Returns null when no activity is available.
     */
    override fun build(flox: Flox) = flox.getAppCompatActivity()?.let {
        AndesRadioButtonGroup(it, null)
    }

    override fun bind(flox: Flox, parent: View, brick: FloxBrick<Any?>) {
        bindView(flox, parent as AndesRadioButtonGroup, brick)
    }

    fun bindView(flox: Flox, parent: AndesRadioButtonGroup, brick: FloxBrick<*>) {
        // Binding stops silently when the brick has no data or there is no activity to own the
        // observer.
        val data = brick.data as AndesRadioButtonGroupBrickData? ?: return
        val context = flox.getAppCompatActivity() ?: return

        // The observer follows the activity's lifecycle, and each emission reapplies every
        // property and installs a new listener.
        brick.dataLiveData?.observe(context) { rawData ->
            val bindingData = rawData as AndesRadioButtonGroupBrickData

            parent.setAlign(parseAlign(bindingData.labelPosition))
            parent.setDistribution(parseDistribution(bindingData.distribution))
            parent.setRadioButtons(buildRadioButtons(bindingData.items))

            // Gives -1 when no item's value equals value, and that -1 is passed to setSelected as
            // is; null items skip selection.
            val selectedPosition = bindingData.items?.indexOfFirst { it.value == bindingData.value }
            selectedPosition?.let { parent.setSelected(it) }

            parent.setupCallback(object : AndesRadioButtonGroup.OnRadioButtonCheckedListener {
                override fun onRadioButtonChecked(position: Int) {

                    // Falls back to the position when the item has no value
                    val value = bindingData.items?.get(position)?.value ?: position

                    // The form value is updated before onChange is performed, with performEvent
                    // handed to the form manager.
                    flox.formManager.updateBrickValue(brick, value, flox::performEvent)

                    bindingData.onChange?.let {
                        flox.performEvent(it)
                    }
                }
            })
        }

        trackBrick(data)
    }

    fun parseAlign(align: String?): AndesRadioButtonAlign {
        // Null becomes LEFT, but if safeValueOf throws, RIGHT is returned.
        return runCatching { AndesRadioButtonAlign.safeValueOf((align ?: "LEFT").uppercase()) }.getOrElse { AndesRadioButtonAlign.RIGHT }
    }
    fun parseDistribution(distribution: String?): AndesRadioButtonGroupDistribution {
        return runCatching { AndesRadioButtonGroupDistribution.safeValueOf((distribution ?: "VERTICAL").uppercase()) }.getOrElse { AndesRadioButtonGroupDistribution.VERTICAL }
    }
    /**
     * Items keep their input order, so listener positions index straight into the same items list.
     */
    private fun buildRadioButtons(items: List<RadioButtonItemData>?): ArrayList<AndesRadioButtonGroupItem> {
        return ArrayList<AndesRadioButtonGroupItem>().apply {
            items?.forEach { item ->
                val state = item.state?.uppercase()
                val radioButtonType = parseType(state)
                add(AndesRadioButtonGroupItem(item.label, radioButtonType))
            }
        }
    }

    fun parseType(type: String?): AndesRadioButtonType {
        return runCatching { AndesRadioButtonType.safeValueOf((type ?: "IDLE").uppercase()) }.getOrElse { AndesRadioButtonType.IDLE }
    }

    fun trackBrick(data: AndesRadioButtonGroupBrickData) {
        // The item count is logged as a string, or null when items is null.
        ComponentPropertyLogger.logProperties(
            "AndesRadioButtonGroup",
            mapOf(
                "align" to data.labelPosition,
                "distribution" to data.distribution,
                "value" to data.value,
                "radioButtonsCount" to data.items?.size?.toString()
            )
        )
    }

    companion object
}
