package app.menu.attrs

/**
 * MenuComponentData is a Data Class describing an option of the Menu Component
 *
 * @property id Id of the item on the menu
 * @property text Text shown for the option
 * @property position Position of the item on the menu
 */
data class MenuComponentData(val id: String, val text: String, val position: Int)
