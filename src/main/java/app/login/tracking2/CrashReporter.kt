/*
 * Passes the exception straight to its own reportException call, adding nothing.
 */
package app.login.tracking2

import com.quanerex.android.commons.brivilix.TrackableException

class CrashReporter {
    fun report(trackableException: TrackableException) {
        trackableException.reportException()
    }
}
