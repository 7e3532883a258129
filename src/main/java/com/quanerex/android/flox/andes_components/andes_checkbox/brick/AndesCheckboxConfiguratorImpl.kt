/*
 * Keeps an AndesCheckbox and its Flox brick in step in both directions. onDataChangedListener
 * observes the brick's LiveData with the Flox activity as lifecycle owner and pushes each new
 * AndesCheckboxBrickData onto the view. onItemClickListener reports the view's status to the form
 * manager and then fires the data's onChange event. The helpers map strings and booleans to the
 * checkbox's enum types, and its status to form strings. Both listener methods must be called for
 * two-way behaviour, as the brick builder does.
 */
package com.quanerex.android.flox.andes_components.andes_checkbox.brick

import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.align.AndesCheckboxAlign
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.jaltebex.checkbox.type.AndesCheckboxType
import com.quanerex.android.flox.andes_components.andes_checkbox.model.AndesCheckboxBrickData
import com.quanerex.android.flox.andes_components.andes_checkbox.model.LabelLinks
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import configurator.AndesCheckboxConfigurator
import app.text3.LinkGroup
import app.text3.TextRange
import app.text3.setBodyLinks

class AndesCheckboxConfiguratorImpl(
    val view: AndesCheckbox,
    val brick: FloxBrick<*>,
    val flox: Flox
): AndesCheckboxConfigurator {

    companion object

    /**
     * Any failure in fromString falls back to IDLE.
     */
    fun resolveType(type: String): AndesCheckboxType = try {
        AndesCheckboxType.fromString(type)
    } catch (e: Throwable) {
        AndesCheckboxType.IDLE
    }

    /**
     * The when covers all three statuses, e.g. UNDEFINED becomes "indeterminate".
     */
    fun statusToFormValue(status: AndesCheckboxStatus): String = when (status) {
        AndesCheckboxStatus.SELECTED -> "checked"
        AndesCheckboxStatus.UNSELECTED -> "unchecked"
        AndesCheckboxStatus.UNDEFINED -> "indeterminate"
    }

    // A label position of "left" aligns the checkbox to the right, anything else to the left.
    fun parseAlign(labelPosition: String): AndesCheckboxAlign = if (labelPosition.lowercase() == "left") {
        AndesCheckboxAlign.RIGHT
    } else {
        AndesCheckboxAlign.LEFT
    }

    fun Boolean.toCheckboxStatus(): AndesCheckboxStatus = if (this) {
        AndesCheckboxStatus.SELECTED
    } else {
        AndesCheckboxStatus.UNSELECTED
    }

    override fun onDataChangedListener() {
        // Without an activity there is no lifecycle owner, so nothing is observed.
        val activity = flox.appCompatActivity ?: return

        brick.dataLiveData?.observe(activity) {
            // Fields that are null leave the view's current setting unchanged.
            val brickData = it as AndesCheckboxBrickData

            brickData.value?.let { value ->
                view.setStatus(value.toCheckboxStatus())
            }

            // This runs after value, so indeterminate true wins: value true plus indeterminate
            // true ends as UNDEFINED.
            if (brickData.indeterminate == true) {
                view.setStatus(AndesCheckboxStatus.UNDEFINED)
            }

            brickData.state?.let { view.setType(resolveType(it)) }
            brickData.highlight?.let { view.setHighlighted(it) }
            brickData.label?.let { view.setText(it) }
            brickData.labelPosition?.let { view.setAlign(parseAlign(it)) }
            brickData.labelLines?.let { view.setTitleNumberOfLines(it.toInt()) }
            brickData.labelLinks?.let { view.setLinks(it) }
        }
    }

    override fun onItemClickListener() {
        view.setOnClickListener { onCheckboxClick() }
    }

    fun AndesCheckbox.setLinks(links: List<LabelLinks>) {
        // Each link becomes a text range, with a missing index defaulting to 0. The callback gets
        // the range's index and fires that link's event, e.g. index 1 performs links[1].event.
        val linkGroup = LinkGroup(
            links.map { TextRange(it.startIndex ?: 0, it.endIndex ?: 0) },
            { index -> links[index as Int].event?.let { flox.performEvent(it) } }
        )
        setBodyLinks(linkGroup)
    }

    private fun onCheckboxClick() {
        // Converts the status the view reports at click time to "checked", "unchecked" or
        // "indeterminate".
        val status = statusToFormValue(view.getStatus())

        // The form update comes before onChange and is skipped when Flox has no form manager.
        flox.formManager?.updateBrickValue(brick, status, flox::performEvent)

        (brick.data as AndesCheckboxBrickData?)?.onChange?.let { flox.performEvent(it) }
    }
}
