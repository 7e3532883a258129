/*
 * Lifecycle markers for the config screen: loading, idle and ready.
 */
package app.config.ui

sealed class UiEvent {

    object Loading : UiEvent()

    object Idle : UiEvent()

    object Ready : UiEvent()

}
