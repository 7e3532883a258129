/*
 * Holds the uri and ids carried by a linked login error message.
 */
package app.login.error

internal data class LinkedMessageInformation(
    val uri: String,
    val challengeId: String,
    val trackingId: String,
    val userId: String
)
