/*
 * Pairs a username with a picture URL that may be null.
 */
package app.user.models

data class PillUserInformation(
    val username: String,
    val pictureUrl: String?,
)
