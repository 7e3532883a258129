package navigation

import actionbar.ActionArgs

/**
 * The navigation action of a header by its name ("BACK", "NONE", …), as the action bar reads it.
 */
object NavigationTypes {
    @JvmStatic
    fun fromValue(value: String): ActionArgs = ActionArgs.fromName(value)
}
