/*
 * Closed set of three singleton panel states: expanded, collapsed or hidden.
 */
package app.state8

sealed class PanelState {
    object Expanded : PanelState()
    object Collapsed : PanelState()
    object Hidden : PanelState()
}
