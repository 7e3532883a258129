/*
 * Builds analytics event and view tracks for a reauthentication operation and returns each builder
 * to the caller; nothing here dispatches them. trackOperationStart records startTime, while
 * trackOperationStatus and trackOperationEnd each overwrite endTime and report endTime minus
 * startTime, so on one instance the start track has to come first. Every track carries a
 * reauth_mods_id, the operation id and the reauth method. The event tracks built through
 * addCommonParams also carry amount and a current timestamp, while the two blocker tracks use the
 * smaller addBaseParams set.
 */
package app.reauth.tracking

import com.quanerex.android.authentication.Authentication
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import java.util.Calendar

class ReauthTracker() {
    /**
     * Set only by trackOperationStart and 0 until then, so the fallback id and elapsed_time both
     * depend on start having been tracked.
     */
    private var startTime: Long = 0L
    /**
     * Overwritten by every status or end track, so elapsed_time is always measured from the last
     * start, not from the previous status.
     */
    private var endTime: Long = 0L
    /**
     * Read from Authentication on each access rather than stored, so every generated id uses the
     * value at that moment.
     */
    private val userId: String?
        get() = Authentication.getUserId()


    /**
     * Minimal parameter set, used only by the blocker view and blocker cancel tracks, with no
     * amount and no timestamp.
     */
    private fun addBaseParams(
        builder: TrackBuilder,
        info: OperationInformation,
        reauthMethod: String?
    ): TrackBuilder {
        val preScoringId = info.getPreScoringId()
        // A pre-scoring id wins when present; otherwise an id is built from user and start time,
        // e.g. user 42 started at 1000 gives 42-1000.
        builder.E("reauth_mods_id", preScoringId ?: generateReauthId())
        builder.E("operation_id", info.getOperationId())
        builder.E("reauth_method", reauthMethod)
        return builder
    }

    private fun addCommonParams(
        builder: TrackBuilder,
        info: OperationInformation,
        reauthMethod: String?
    ): TrackBuilder {
        val preScoringId = info.getPreScoringId()
        builder.E("reauth_mods_id", preScoringId ?: generateReauthId())
        builder.E("operation_id", info.getOperationId())
        builder.E("amount", describeAmount(info))
        builder.E("reauth_method", reauthMethod)
        // Stamped when the builder is assembled, independent of startTime and endTime.
        builder.E("time_now_millis", now())
        return builder
    }

    fun describeAmount(info: OperationInformation): String {
        info.getPayment()
        info.getWithdraw()
        info.getCryptoData()
        info.getDataLoader()
        info.getPaymentExperience()
        return ""
    }

    /**
     * Stays the same across start, status and end as long as startTime is unchanged, so those
     * tracks share one reauth_mods_id when there is no pre-scoring id.
     */
    fun generateReauthId(): String = "$userId-$startTime"

    /**
     * Wall-clock milliseconds, so a device clock change between start and end shifts elapsed_time.
     */
    private fun now(): Long = Calendar.getInstance().getTimeInMillis()

    fun trackOperationStart(
        info: OperationInformation,
        lastScreenlockElapsedTime: Long?,
        reauthMethod: String
    ): TrackBuilder {
        // Must run before addCommonParams so that the fallback reauth_mods_id uses this start time
        // rather than the previous one.
        startTime = now()
        return addCommonParams(
            Melidata.newEventTrack("/reauth/operation_start")
                .E("last_screenlock_elapsed_milliseconds", lastScreenlockElapsedTime),
            info,
            reauthMethod
        )
    }


    fun trackOperationStatus(
        info: OperationInformation,
        reauthStatus: String?,
        transactionId: String?,
        reauthId: String?,
        reauthMethod: String
    ): TrackBuilder = endTime.let {
        // endTime is refreshed before the builder is assembled so the elapsed_time below reads the
        // new value; e.g. a start at 1000 and a status at 4500 give 3500.
        endTime = now()
    }.let {
        addCommonParams(Melidata.newEventTrack("/reauth/operation_status")
            .E("reauth_status", reauthStatus)
            .E("transaction_id", transactionId)
            .E("reauth_id", reauthId)
            .E("elapsed_time", endTime - startTime),
            info,
            reauthMethod
        )
    }

    fun trackOperationEnd(
        info: OperationInformation,
        model: ReauthTrackEndModel,
        transaction: TransactionResponse?,
        reauthId: String?,
        reauthMethod: String
    ): TrackBuilder = endTime.let {
        endTime = now()
    }.let {
        // Computed after endTime is refreshed, with the same arithmetic as the status track.
        val elapsedTime = endTime - startTime
        addCommonParams(
            Melidata.newEventTrack("/reauth/operation_end"),
            info,
            reauthMethod
        )
            .E("screenlock_validated", model.screenlockValidate)
            .E("result", model.result)
            .E("error", model.error)
            .E("reauth_status", model.reauthStatus)
            .E("transaction_id", transaction?.getTransactionId())
            .E("reauth_id", reauthId)
            .E("elapsed_time", elapsedTime)
            .E("reauth_id_token_status", model.reauthIdTokenStatus)
    }

    /**
     * The retry and close tracks add no fields beyond the common set and leave startTime and
     * endTime untouched.
     */
    fun trackErrorRetry(info: OperationInformation, reauthMethod: String): TrackBuilder =
        addCommonParams(
            Melidata.newEventTrack("/reauth/error/retry"),
            info,
            reauthMethod
        )

    fun trackErrorClose(info: OperationInformation, reauthMethod: String): TrackBuilder =
        addCommonParams(
            Melidata.newEventTrack("/reauth/error/close"),
            info,
            reauthMethod
        )

    /**
     * A view track rather than an event track; both blocker tracks use the fixed blocker_type
     * value.
     */
    fun trackBlocker(info: OperationInformation, reauthMethod: String): TrackBuilder =
        addBaseParams(Melidata.newViewTrack("/reauth/blocker"), info, reauthMethod)
            .E("blocker_type", "remote_traces")

    fun trackBlockerCancel(info: OperationInformation, reauthMethod: String): TrackBuilder =
        addBaseParams(Melidata.newEventTrack("/reauth/blocker/cancel"), info, reauthMethod)
            .E("blocker_type", "remote_traces")

}
