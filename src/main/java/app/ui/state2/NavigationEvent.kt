/*
 * Three singleton navigation events, sealed so that a when over them can be exhaustive.
 */
package app.ui.state2

sealed class NavigationEvent {
    object ClickEvent : NavigationEvent()
    object DismissEvent : NavigationEvent()
    object CloseEvent : NavigationEvent()
}
