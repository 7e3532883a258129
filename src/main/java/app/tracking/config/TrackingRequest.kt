package app.tracking.config

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.model.TrackType

/** An event track whose name is its path and whose attributes are its params. */
abstract class TrackingRequest : TrackConfig() {
    abstract fun getPath(): String
    open fun getParams(): Map<String, Any>? = null
    open fun getRequiredKeys(): List<String> = emptyList()

    override val trackName: String get() = getPath()
    override val trackType: TrackType get() = TrackType.EVENT
    override fun createAttributes(): Map<String, Any> = getParams().orEmpty()
}
