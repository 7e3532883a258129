/*
 * Base for a tracking path: subclasses supply the events list. WebkitTrackSender adds each event
 * map to a track built from path and trackType.
 */
package app.webkit.tracking

import com.quanerex.android.melidata.TrackType
import utils.maskSensitiveParams

abstract class WebkitMeliDataPath(val path: String, val trackType: TrackType) {
    abstract val events: List<Map<String, Any>>
    companion object WebkitMeliDataPathCompanion {}

    // Null or blank values are tracked as "not_value".
    protected fun sanitizeValue(value: Any?) =
        value?.takeIf { it.toString().isNotBlank() }?.toString() ?: "not_value"
    protected fun String.encode(): String = maskSensitiveParams()

}
