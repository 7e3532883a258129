/*
 * Creates a switch view and keeps it in step with a brick's data. Both build and bind need an
 * activity: build returns null without one, and bind returns early. bind observes the brick's live
 * data, and on each emission it reapplies every displayed property, installs a status listener and
 * logs the data. When the user toggles the switch, the listener pushes the checked state to the
 * form manager and then performs the data's onChange event if present.
 */
package com.quanerex.android.flox.andes_components.andes_switch

import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.align.AndesSwitchAlign
import com.quanerex.android.jaltebex.switchandes.align.AndesSwitchVerticalAlign
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.jaltebex.switchandes.type.AndesSwitchType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.ComponentPropertyLogger

class AndesSwitchBrickViewBuilder : BrickViewBuilder<AndesSwitch, AndesSwitchBrickData> {
    override fun build(flox: Flox): AndesSwitch? = flox.appCompatActivity?.let { AndesSwitch(it) }

    override fun bind(flox: Flox, view: AndesSwitch, brick: FloxBrick<AndesSwitchBrickData>) {
        // The activity also serves as the lifecycle owner for the observer, so updates follow its
        // lifecycle.
        val context = flox.appCompatActivity ?: return
        brick.dataLiveData?.observe(context) { data ->
            with(view) {
                setText(data.label ?: "")
                // parseAlign compares case-insensitively, so "Left" also puts the switch on the
                // right; null or any other value keeps it on the left.
                setAlign(parseAlign(data.labelPosition))
                // Only an explicit false disables the switch; a missing flag counts as enabled.
                setType(data.enabled.toType())
                // A missing value shows as unchecked.
                setStatus(data.value.toStatus())
                setVerticalAlign(data.verticalAlign.toVerticalAlign())
                // Falls back to a single title line when labelLines is absent.
                setTitleNumberOfLines(data.labelLines ?: 1)
                // Runs on every emission with the latest data's onChange, so the listener uses the
                // event from the most recent data.
                setupStatusChangeListener(view, brick, flox, data.onChange)
            }
            logBrickData(data)
        }
    }

    private fun setupStatusChangeListener(
        view: AndesSwitch,
        brick: FloxBrick<*>,
        flox: Flox,
        onChange: FloxEvent<*>?
    ) {
        view.setOnStatusChangeListener(object : AndesSwitch.OnStatusChangeListener {
            override fun onStatusChange(andesSwitch: AndesSwitchStatus) {
                with(flox) {
                    // The form value is updated before onChange is performed, and
                    // flox::performEvent is handed over so the form manager can run events itself.
                    formManager.updateBrickValue(brick, andesSwitch.isChecked(), flox::performEvent)
                    onChange?.let { performEvent(it) }
                }

                logStatusChange(view.status)
            }
        })
    }

    fun Boolean?.toType() = when (this) {
        true -> AndesSwitchType.ENABLED
        false -> AndesSwitchType.DISABLED
        else -> AndesSwitchType.ENABLED
    }

    fun Boolean?.toStatus() = when (this) {
        true -> AndesSwitchStatus.CHECKED
        false -> AndesSwitchStatus.UNCHECKED
        else -> AndesSwitchStatus.UNCHECKED
    }

    /**
     * Only the exact lowercase "top" aligns to top; null, "TOP" or anything else centres the
     * switch.
     */
    fun String?.toVerticalAlign() =
        if (this == "top") AndesSwitchVerticalAlign.TOP
        else AndesSwitchVerticalAlign.CENTER

    /**
     * Every status other than CHECKED maps to false.
     */
    private fun AndesSwitchStatus.isChecked() = when (this) {
        AndesSwitchStatus.CHECKED -> true
        else -> false
    }

    // A label on the left places the switch on the right.
    fun parseAlign(align: String?) =
        if (align?.lowercase() == "left") AndesSwitchAlign.RIGHT else AndesSwitchAlign.LEFT

    /**
     * Logs the displayed properties; labelLines and onChange are left out.
     */
    private fun logBrickData(data: AndesSwitchBrickData) {
        ComponentPropertyLogger.logProperties(
            "AndesSwitchBrickViewBuilder",
            mapOf(
                "label" to data.label,
                "align" to data.labelPosition,
                "enabled" to data.enabled,
                "value" to data.value,
                "vertical_align" to data.verticalAlign
            )
        )
    }

    /**
     * Receives the view's status as read after the form update and event have run.
     */
    private fun logStatusChange(status: AndesSwitchStatus) {
        ComponentPropertyLogger.logProperty(
            "AndesSwitchBrickViewBuilder",
            "onStatusChange",
            status
        )
    }

    companion object
}
