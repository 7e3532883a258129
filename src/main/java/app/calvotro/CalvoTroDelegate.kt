/*
 * Accessibility delegate for an AndesSwitch. When a node is built for the host view, it adds a
 * click action labelled after the switch's current status, but only while the switch type is
 * ENABLED. It then sets the node text to the switch text followed by a spoken status. Both labels
 * are read from string resources through the switch's own context at the moment the node is built,
 * so they match the status at that time.
 */
package app.calvotro

import android.content.res.Resources
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.resources7.Strings
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.jaltebex.switchandes.type.AndesSwitchType

class CalvoTroDelegate(private val andesSwitch: AndesSwitch) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
    ) {
        // The default node info is filled first, so the action below is added to it and the text
        // set below replaces its text.
        super
            .onInitializeAccessibilityNodeInfo(host, info)

        info.addToggleAction(andesSwitch)
        info.text = buildContentDescription(andesSwitch)
    }

    /**
     * Does nothing for a null receiver or for any switch type other than ENABLED.
     */
    fun AccessibilityNodeInfo?.addToggleAction(andesSwitch: AndesSwitch) {
        if (andesSwitch.type == AndesSwitchType.ENABLED && this != null) {
            this.addAction(createToggleAction(andesSwitch))
        }
    }

    private fun createToggleAction(andesSwitch: AndesSwitch): AccessibilityNodeInfo.AccessibilityAction {
        val label = getStatusActionLabel(andesSwitch)
        return AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, label)
    }

    private fun buildContentDescription(andesSwitch: AndesSwitch): String {
        val resources = andesSwitch.context.resources
        // A null switch text is treated as empty, so the description then holds only the separator
        // and the status.
        val text = andesSwitch.text ?: ""
        val status = andesSwitch.status
        return "$text. ${getStatusLabel(status, resources)}"
    }

    /**
     * The action label comes from different string resources than getStatusLabel, so it can word
     * the click action rather than the current state.
     */
    private fun getStatusActionLabel(andesSwitch: AndesSwitch): String {
        return when (andesSwitch.status) {
            AndesSwitchStatus.CHECKED -> andesSwitch.context.resources.getString(Strings.switchCheckedActionLabel)
            AndesSwitchStatus.UNCHECKED -> andesSwitch.context.resources.getString(Strings.switchUncheckedActionLabel)
        }
    }

    private fun getStatusLabel(status: AndesSwitchStatus, resources: Resources): String {
        return when (status) {
            AndesSwitchStatus.CHECKED -> resources.getString(Strings.switchCheckedStatus)
            AndesSwitchStatus.UNCHECKED -> resources.getString(Strings.switchUncheckedStatus)
        }
    }
}
