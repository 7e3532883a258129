/*
 * Sealed event type whose only case is the Idle singleton.
 */
package app.state

sealed class ViewEvent2 {

    object Idle : ViewEvent2()
}
