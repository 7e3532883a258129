/*
 * Sends analytics tracks for a conformity flow, under paths rooted at
 * "/authenticators/totp_in_app/conformity". Each public method asks the tracker for a builder with
 * a fixed path and adds id, group_id and flow through addConformityParams. It then adds its own
 * extra data and sends. Outcome screens use TrackType.VIEW and the on_click variants use
 * TrackType.EVENT. The only state is the tracker, which is fixed at construction.
 */
package dravato

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

/**
 * The default comes from Melidata.getInstance() when the object is created, and another Melidata
 * can be passed through the constructor instead.
 */
internal class ConformityTracker(private val tracker: Melidata = Melidata.getInstance()) {

    fun trackConformityError(id: String, groupId: String, conformityType: String, typeOfError: String) {
        val path = CONFORMITY_ERROR_PATH
        // The !! throws NullPointerException if newTrackBuilder returns null, and in that case
        // nothing is sent. The same holds in every method below.
        val trackBuilder = tracker.newTrackBuilder(TrackType.VIEW, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.withData(TYPE_OF_ERROR, typeOfError)
        trackBuilder.send()
    }

    fun trackConformityErrorInStore(id: String, groupId: String, conformityType: String, typeOfError: String) {
        val path = CONFORMITY_ERROR_IN_STORE_PATH
        val trackBuilder = tracker.newTrackBuilder(TrackType.VIEW, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.withData(TYPE_OF_ERROR, typeOfError)
        trackBuilder.send()
    }

    fun trackConformityErrorOnClick(id: String, groupId: String, conformityType: String, typeOfError: String, action: String) {
        val path = CONFORMITY_ERROR_ON_CLICK_PATH
        val trackBuilder = tracker.newTrackBuilder(TrackType.EVENT, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.withData(TYPE_OF_ERROR, typeOfError)
        trackBuilder.withData(ACTION, action)
        trackBuilder.send()
    }

    fun trackConformityView(id: String, groupId: String, conformityType: String, referrer: String) {
        val path = CONFORMITY_PATH
        val trackBuilder = tracker.newTrackBuilder(TrackType.VIEW, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.withData(REFERRER, referrer)
        trackBuilder.send()
    }

    /**
     * This is the only method that accepts a nullable value. A null qrValidationType is handed to
     * withData unchanged.
     */
    fun trackConformityOnClick(id: String, groupId: String, conformityType: String, action: String, qrValidationType: String?) {
        val path = CONFORMITY_ON_CLICK_PATH
        val trackBuilder = tracker.newTrackBuilder(TrackType.EVENT, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.withData(ACTION, action)
        trackBuilder.withData(QR_VALIDATION_TYPE, qrValidationType)
        trackBuilder.send()
    }

    fun trackConformitySuccess(id: String, groupId: String, conformityType: String) {
        val path = CONFORMITY_SUCCESS_PATH
        val trackBuilder = tracker.newTrackBuilder(TrackType.VIEW, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.send()
    }

    fun trackConformitySuccessOnClick(id: String, groupId: String, conformityType: String, action: String) {
        val path = CONFORMITY_SUCCESS_ON_CLICK_PATH
        val trackBuilder = tracker.newTrackBuilder(TrackType.EVENT, path)!!
        trackBuilder.addConformityParams(id, groupId, conformityType)
        trackBuilder.withData(ACTION, action)
        trackBuilder.send()
    }

    /**
     * conformityType is written under the key "flow", while id and groupId go under "id" and
     * "group_id".
     */
    private fun TrackBuilder.addConformityParams(id: String, groupId: String, conformityType: String) {
        withData(TRACK_ID, id)
        withData(GROUP_ID, groupId)
        withData(FLOW, conformityType)
    }

    companion object {

        const val CONFORMITY_PATH = "/authenticators/totp_in_app/conformity"
        /**
         * The paths nest through string templates. For example, CONFORMITY_ERROR_ON_CLICK_PATH
         * expands to "/authenticators/totp_in_app/conformity/error/on_click", and
         * CONFORMITY_ERROR_IN_STORE_PATH to ".../conformity/error/instore".
         */
        const val CONFORMITY_ON_CLICK_PATH = "$CONFORMITY_PATH/on_click"
        const val CONFORMITY_ERROR_PATH = "$CONFORMITY_PATH/error"
        const val CONFORMITY_ERROR_ON_CLICK_PATH = "$CONFORMITY_ERROR_PATH/on_click"
        const val CONFORMITY_ERROR_IN_STORE_PATH = "$CONFORMITY_ERROR_PATH/instore"
        const val CONFORMITY_SUCCESS_PATH = "$CONFORMITY_PATH/success"
        const val CONFORMITY_SUCCESS_ON_CLICK_PATH = "$CONFORMITY_SUCCESS_PATH/on_click"

        const val TRACK_ID = "id"
        const val GROUP_ID = "group_id"
        const val REFERRER = "referrer"
        const val QR_VALIDATION_TYPE = "qr_validation_type"
        const val ACTION = "action"
        const val TYPE_OF_ERROR = "type_of_error"
        const val FLOW = "flow"
    }
}
