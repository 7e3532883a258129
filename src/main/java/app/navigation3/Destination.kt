/*
 * Models a destination as either an integer resource id or a string name, and callers can match
 * the sealed subclasses exhaustively.
 */
package app.navigation3

sealed class Destination {
    data class LocalResource(
        val resource: Int
    ) : Destination()

    data class OnDemandResource(
        val name: String
    ) : Destination()
}
