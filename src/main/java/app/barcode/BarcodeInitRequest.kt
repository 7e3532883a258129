/*
 * Builds the tracking request sent when barcode image generation starts, reporting the data, a
 * square QR size and the caller's source.
 */
package app.barcode

import app.tracking.config.TrackingRequest

class BarcodeInitRequest(private val data: String, private val size: Int, private val from: String) : TrackingRequest() {
    override fun getParams(): Map<String, Any>? {
        return mapOf(
            "data" to data,
            "height" to size,
            "width" to size,
            "type" to "qr",
            "from" to from,
        )
    }

    /**
     * Only "data" is declared required; the other keys are not listed.
     */
    override fun getRequiredKeys(): List<String> {
        return listOf("data")
    }

    override fun getPath(): String {
        return "/barcode_image_generator/init"
    }

    companion object
}
