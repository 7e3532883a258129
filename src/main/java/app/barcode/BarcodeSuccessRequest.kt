/*
 * Tracking request for a successful barcode image generation; it overrides only the path.
 */
package app.barcode

import app.tracking.config.TrackingRequest

class BarcodeSuccessRequest : TrackingRequest() {
    override fun getPath(): String {
        return "/barcode_image_generator/success"
    }

    companion object
}
