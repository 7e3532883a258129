/*
 * Base for track descriptions: subclasses supply trackName and trackType, and may override records
 * (empty by default) and createAttributes.
 */
package app.tracking.config

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.model.TrackType

abstract class TrackConfig(config: TrackParams? = null) {

    abstract val trackName: String
    abstract val trackType: TrackType

    open val records: List<String> get() = emptyList()
    /**
     * Calls createAttributes on every read, so the default returns a new empty map each time.
     */
    val attributes: Map<String, Any> get() = createAttributes()

    open fun createAttributes(): Map<String, Any> = mutableMapOf()
}
