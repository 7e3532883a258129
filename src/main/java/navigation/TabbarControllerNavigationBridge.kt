package navigation

/**
 * What the tab bar asks of the screen that hosts it when a tab is tapped: the tab's position and
 * deeplink. Written from its callers (the tab bar's navigation view).
 */
interface TabbarControllerNavigationBridge {
    /** A tab that cleans the stack on tap was tapped. */
    fun tabSelected(position: Int, deeplink: String)

    /** Any other tab was tapped. */
    fun tabReselected(position: Int, deeplink: String)
}
