package app.menu.attrs

/**
 * AttrsMenuComponent is a Data Class holding the options and configuration of the Menu Component
 */
data class AttrsMenuComponent (
    val options: List<MenuComponentData>,
    val config: MenuComponentConfig?,
    val onClick: ((String) -> Unit)?
)
