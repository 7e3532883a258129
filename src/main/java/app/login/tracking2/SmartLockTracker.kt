/*
 * Sends SmartLock credential analytics through Melidata, each call building one EVENT track on a
 * fixed path. Retrieval failure, multi-credential selection or cancel, and each save outcome get
 * their own method. Only three methods attach data, and each writes its argument under a single
 * fixed key.
 */
package app.login.tracking2

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Tracker for SmartLock events.
 */
class SmartLockTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance()
) {

    fun trackRetrieveFailure(reason: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, FAILURE_PATH)
        // attempt_type is fixed to retrieve_credentials, the only attempt kind this class reports
        // on the failure path. reason is sent under error.
        builder.withData(ATTEMPT_TYPE, ATTEMPT_TYPE_RETRIEVE_CREDENTIALS)
        builder.withData(ERROR, reason)
        builder.send()
    }

    fun trackCredentialSelected() {
        meliDataTracker.newTrackBuilder(TrackType.EVENT, CREDENTIAL_SELECTED_PATH)
            .send()
    }

    fun trackAlreadySaved() {
        meliDataTracker.newTrackBuilder(TrackType.EVENT, SAVE_CREDENTIALS_ALREADY_SAVED_PATH)
            .send()
    }

    fun trackSaveFailure(status: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, SAVE_CREDENTIALS_FAILURE_PATH)
        // The status string is sent unchanged under status, with no error or attempt_type key,
        // unlike retrieve failures.
        builder.withData(STATUS, status)
        builder.send()
    }

    fun trackResolutionRequired(isSuccess: Boolean) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, SAVE_CREDENTIALS_RESOLUTION_REQUIRED_PATH)
        // The Boolean goes under success as is, e.g. false sends success = false.
        builder.withData(SUCCESS, isSuccess)
        builder.send()
    }

    fun trackCancel() {
        meliDataTracker.newTrackBuilder(TrackType.EVENT, MULTIPLE_CREDENTIALS_CANCEL_PATH)
            .send()
    }

    companion object {
        private const val FAILURE_PATH = "/login/smartlock/failure"
        private const val ATTEMPT_TYPE = "attempt_type"
        private const val ATTEMPT_TYPE_RETRIEVE_CREDENTIALS = "retrieve_credentials"
        private const val ERROR = "error"

        private const val CREDENTIAL_SELECTED_PATH = "/login/smartlock/multiple_credentials/credential_selected"

        private const val SAVE_CREDENTIALS_ALREADY_SAVED_PATH = "/login/smartlock/save_credentials/already_saved"
        private const val SAVE_CREDENTIALS_FAILURE_PATH = "/login/smartlock/save_credentials/failure"
        private const val STATUS = "status"

        private const val SAVE_CREDENTIALS_RESOLUTION_REQUIRED_PATH =
            "/login/smartlock/save_credentials/resolution_required"
        private const val SUCCESS = "success"

        private const val MULTIPLE_CREDENTIALS_CANCEL_PATH = "/login/smartlock/multiple_credentials/cancel"
    }
}
