/*
 * Models action states, where the dismissed state is a single object that carries no data.
 */
package app.state5

sealed class ActionState {
    object Dismissed : ActionState()
}
