package app.drarolio

import app.tracking6.createTrackableException
import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Builds the trackable exceptions that enrollment throws when a required value is missing.
 */
object TrackableExceptionFactory {
    @JvmStatic
    fun create(message: String): TrackableException = message.createTrackableException()
}
