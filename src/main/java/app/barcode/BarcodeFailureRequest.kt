/*
 * Builds the tracking request sent to the barcode image generator's fail path, carrying an
 * optional failure message.
 */
package app.barcode

import app.tracking.config.TrackingRequest

class BarcodeFailureRequest(private val message: String?) : TrackingRequest() {
    override fun getParams(): Map<String, String>? {
        return mutableMapOf<String, String>().apply {
            // A null message leaves the map empty instead of adding a "message" key.
            message?.let { this["message"] = it }
        }

    }

    override fun getPath(): String {
        return "/barcode_image_generator/fail"
    }

    companion object
}
