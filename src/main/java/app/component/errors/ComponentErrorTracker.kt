package app.component.errors

import interceptor.ErrorListener
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import webkit.tracking.WebkitPageTracker

/**
 * Tracks WebKit native component errors and reports them to the tracker.
 */
class ComponentErrorTracker : ErrorListener {

    /** Underlying web tracker used to report component failures. */
    var tracker: WebkitPageTracker? = null

    /**
     * Handles an incoming web error and notifies the tracker if needed.
     *
     * @param error Web error information.
     */
    override fun onError(error: WebErrorInfo) {
        // Only errors with code -2 are reported; every other code is ignored here.
        if (error.getErrorCode() == ERROR_CODE) {
            // Nothing is reported until setupTracker supplies a tracker.
            tracker?.trackFailure(error.getDescription(), reason = null, error.getErrorCode(), error.getUrl())
        }
    }

    /**
     * Sets the tracker used to report component failures.
     */
    fun setupTracker(componentMeliDataTracker: WebkitPageTracker) {
        tracker = componentMeliDataTracker
    }

    companion object {
        private const val ERROR_CODE = -2
    }
}
