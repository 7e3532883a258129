/*
 * Holds the URL and size given to a QR component.
 */
package qr

data class AttrsQrComponent(
    val url: String,
    val size: Int,
)
