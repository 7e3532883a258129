/*
 * Sends Melidata views and events for the TOTP in-app enrollment flow. Each public method opens
 * one track on a fixed path under /authenticators/totp_in_app/enrollment. It then adds the shared
 * id, group and client fields through addCommonFields, attaches its own data and sends the track
 * at once. VIEW tracks record that a screen was shown: entry, error, success and transparent.
 * EVENT tracks record clicks and the start or end of the scan and transparent steps. Calls keep no
 * state of their own beyond the injected tracker and the id helper.
 */
package app.tracking.enrollment

import app.typed.TextHalver
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.Melidata

/**
 * The tracker defaults to Melidata.getInstance(); passing another lets each event go elsewhere.
 */
class EnrollmentTracker(private val tracker: Melidata = Melidata.getInstance()) {

    /**
     * Shared by every call, since addCommonFields passes each raw id through its firstHalf before
     * sending.
     */
    private val idHelper = TextHalver()

    fun trackEnrollmentView(
        id: String,
        groupId: String,
        clientId: String
    ) {
        // A VIEW track, unlike the on_click and on_scan EVENT tracks below, so it records that the
        // screen was shown.
        val builder = tracker.newTrackBuilder(TrackType.VIEW, "/authenticators/totp_in_app/enrollment")
        builder.addCommonFields(id, groupId, clientId)
        builder.send()
    }

    fun trackEnrollmentError(
        id: String,
        groupId: String,
        clientId: String,
        typeOfError: String
    ) {
        val builder = tracker.newTrackBuilder(TrackType.VIEW, "/authenticators/totp_in_app/enrollment/error")
        builder.addCommonFields(id, groupId, clientId)
        // The error kind is sent exactly as the caller gives it, with no check against known
        // kinds.
        builder.withData("type_of_error", typeOfError)
        builder.send()
    }

    fun trackEnrollmentClick(
        id: String,
        groupId: String,
        clientId: String,
        action: String
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/on_click")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("action", action)
        builder.send()
    }

    fun trackScanStart(
        id: String,
        groupId: String,
        clientId: String
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/on_scan")
        builder.addCommonFields(id, groupId, clientId)
        builder.send()
    }

    /**
     * Failure end of a scan. Status defaults to false, so callers usually pass only the error
     * kind.
     */
    fun trackScanEnd(
        id: String,
        groupId: String,
        clientId: String,
        typeOfError: String,
        status: Boolean = false
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/on_scan/end")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("type_of_error", typeOfError)
        builder.withData("status", status)
        builder.send()
    }

    /**
     * Success counterpart of trackScanEnd on the same on_scan/end path. It sends enrollment_id
     * instead of type_of_error, and status defaults to true, so both outcomes land on one path.
     */
    fun trackScanEndEnrollment(
        id: String,
        groupId: String,
        clientId: String,
        enrollmentId: String,
        status: Boolean = true
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/on_scan/end")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("enrollment_id", enrollmentId)
        builder.withData("status", status)
        builder.send()
    }

    fun trackReauth(
        id: String,
        groupId: String,
        clientId: String,
        pairingId: String?
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/reauth")
        builder.addCommonFields(id, groupId, clientId)
        // The pairing id goes out under the reauth_id key. It may be null here, and how a null
        // value is sent is up to TrackBuilder.
        builder.withData("reauth_id", pairingId)
        builder.send()
    }

    fun trackEnrollmentSuccess(
        id: String,
        groupId: String,
        clientId: String,
        enrollmentId: String
    ) {
        val builder = tracker.newTrackBuilder(TrackType.VIEW, "/authenticators/totp_in_app/enrollment/success")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("enrollment_id", enrollmentId)
        builder.send()
    }

    fun trackSuccessClick(
        id: String,
        groupId: String,
        clientId: String,
        action: String
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/success/on_click")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("action", action)
        builder.send()
    }

    fun trackTransparentView(
        id: String,
        groupId: String,
        clientId: String,
        userId: String
    ) {
        // The transparent flow adds enrollment_user_id on top of the three common fields.
        val builder = tracker.newTrackBuilder(TrackType.VIEW, "/authenticators/totp_in_app/enrollment/transparent")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("enrollment_user_id", userId)
        builder.send()
    }

    /**
     * Failure end of the transparent flow: the same fields as trackScanEnd plus the user id, with
     * status defaulting to false.
     */
    fun trackTransparentEnd(
        id: String,
        groupId: String,
        clientId: String,
        userId: String,
        typeOfError: String,
        status: Boolean = false
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/transparent/end")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("enrollment_user_id", userId)
        builder.withData("type_of_error", typeOfError)
        builder.withData("status", status)
        builder.send()
    }

    /**
     * Success counterpart of trackTransparentEnd on the same path. It sends enrollment_id in place
     * of type_of_error, and status defaults to true.
     */
    fun trackTransparentEndEnrollment(
        id: String,
        groupId: String,
        clientId: String,
        userId: String,
        enrollmentId: String,
        status: Boolean = true
    ) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/enrollment/transparent/end")
        builder.addCommonFields(id, groupId, clientId)
        builder.withData("enrollment_user_id", userId)
        builder.withData("enrollment_id", enrollmentId)
        builder.withData("status", status)
        builder.send()
    }

    /**
     * A private TrackBuilder extension, so every track in this class gets id, group_id and
     * client_id under the same keys.
     */
    private fun TrackBuilder.addCommonFields(
        id: String,
        groupId: String,
        clientId: String
    ) {
        // Only id passes through idHelper, while group_id and client_id are sent unchanged.
        withData("id", idHelper.firstHalf(id))
        withData("group_id", groupId)
        withData("client_id", clientId)
    }
}
