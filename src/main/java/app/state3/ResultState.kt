/*
 * Two-state marker, Idle or Active, held as singleton objects.
 */
package app.state3

sealed class ResultState {
    object Idle : ResultState()

    object Active : ResultState()
}
