package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import addresses.flox.FloxChainLink
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data class representing radio group data for a radio group Flox's brick. It is used to store data for a radio group.
 *
 * @property onlyRadioButtons If true, only radio buttons are displayed.
 * @property label The label of the radio group.
 * @property helper A helper text for the radio group.
 * @property options A map of options to be displayed in the radio group.
 * @property optionsIcons A map of icons for the options.
 * @property checked The currently checked option.
 * @property disabled If true, the radio group is disabled.
 * @property onCheckedChanged A list of Flox events to be triggered when the checked option changes.
 * @property onCheckedOption A map of Flox events to be triggered for each option when it is checked.
 * @property attachedRadioGroupsIds A list of IDs of attached radio groups.
 * @property constraints The constraints for the radio group.
 * @property name The name of the radio group.
 */
@Model
data class RadioGroupData(
    var onlyRadioButtons: Boolean? = null,
    var label: String? = null,
    var helper: String? = null,
    var options: Map<String, String? >? = null,
    var optionsIcons: Map<String, OptionIcons? >? = null,
    var checked: String? = null,
    var disabled: Boolean? = null,
    var onCheckedChanged: List<FloxEvent<*>>? = null,
    var onCheckedOption: Map<String, List<FloxEvent<*>>>? = null,
    var attachedRadioGroupsIds: List<String>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var name: String? = null
) : FloxBrickData(),
    FormBrickContent,
    Serializable {
    /**
     * The nullable cast lets a null brick through unchanged, while a brick of any other type
     * throws ClassCastException.
     */
    override fun updateFrom(other: FloxBrickData?) = this.updateFrom(other as RadioGroupData?)

    /**
     * Any object that is neither null nor a RadioGroupData fails the cast here.
     */
    override fun merge(other: Any?) = this.updateFrom(other as RadioGroupData?)

    /**
     * The next link in the chain is merged into this instance instead of being stored, so it must
     * be a RadioGroupData or null.
     */
    override fun setPrevious(previous: FloxChainLink?) {
        this.updateFrom(previous as RadioGroupData?)
    }

    /**
     * Updates the current instance of RadioGroupData with the values from the provided [data].
     *
     * For each property, if the new value in [data] is not null, it will replace the existing value.
     * If the value in [data] is null, the existing value will be retained.
     *
     * @param data The [RadioGroupData] instance containing the new values to update the current instance with.
     */
    fun updateFrom(data: RadioGroupData?) {
        // The base merge runs before the fields are copied, and calling super avoids re-entering
        // this class's override.
        super.updateFrom(data)
        onlyRadioButtons = data?.onlyRadioButtons ?: onlyRadioButtons
        label = data?.label ?: label
        helper = data?.helper ?: helper
        // The options map is replaced as a whole, never merged key by key, so an incoming map with
        // fewer entries drops the others.
        options = data?.options ?: options
        optionsIcons = data?.optionsIcons ?: optionsIcons
        // A null incoming value keeps the current selection, so this merge cannot uncheck the
        // group.
        checked = data?.checked ?: checked
        disabled = data?.disabled ?: disabled
        onCheckedChanged = data?.onCheckedChanged ?: onCheckedChanged
        onCheckedOption = data?.onCheckedOption ?: onCheckedOption
        attachedRadioGroupsIds = data?.attachedRadioGroupsIds ?: attachedRadioGroupsIds
        // The constraints and name overrides from FormBrickContent follow the same rule: only
        // non-null incoming values replace the current ones.
        constraints = data?.constraints ?: constraints
        name = data?.name ?: name
    }

    /**
     * Data class representing the icons for each option in a radio group.
     *
     * @property left The icon to be displayed on the left side of the option.
     * @property top The icon to be displayed on the top side of the option.
     * @property right The icon to be displayed on the right side of the option.
     * @property bottom The icon to be displayed on the bottom side of the option.
     */
    @Model
    data class OptionIcons(
        val left: IconBrickData? = null,
        val top: IconBrickData? = null,
        val right: IconBrickData? = null,
        val bottom: IconBrickData? = null
    ) : Serializable
}
