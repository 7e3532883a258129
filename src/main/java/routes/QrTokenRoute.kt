package routes

import android.net.Uri

/**
 * The link of the QR scanner that a confirmed QR-token conformity goes back to (the in-store QR
 * scan, as SyveRixViewModel names it). Written from its caller (QrWebConformityActivity).
 */
class QrTokenRoute {
    fun build(): Uri = Uri.parse("exampleapp://instore/scan_qr")
}
