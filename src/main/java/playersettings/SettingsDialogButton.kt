/*
 * One settings row: an untyped id, an Int or String label, an icon string and a nullable selected
 * flag, where null counts as unselected.
 */
package playersettings

data class SettingsDialogButton(
    val id: Any? = null, // generic typing used with getSelectedValue
    val label: Int? = null,
    val stringLabel: String? = null,
    val leftIcon: String? = null,
    var isSelected: Boolean? = false,
) {
    override fun toString(): String {
        return "AttrsMPlaySettingsDialogButtonComponent(id=$id, label=$label, stringLabel=$stringLabel, leftIcon=$leftIcon, isSelected=$isSelected)"
    }
}
