/*
 * Sends seed-migration analytics tracks as APP-type tracks on the Melidata instance: success,
 * failure with the throwable's message, and the current cache state under a fixed name.
 */
package valmevex

import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.Melidata
import seedmigration.CacheEntry

/**
 * Unlike BaseTracker, this class has no flag: every track is sent at once through send().
 */
class SeedMigrationTracker(private val tracker: Melidata = Melidata.getInstance()) {

    companion object {
        private const val SUCCESS_EVENT_PATH = "/device_signing/seed_migration/success"
        private const val FAILURE_EVENT_PATH = "/device_signing/seed_migration/failure"
        private const val STATE_EVENT_PATH = "/device_signing/seed_migration/state"

        private const val ERROR_TYPE = "type_of_error"
        private const val STATE_KEY = "state"
    }

    /**
     * typeOfError.message may be null, and it is handed to withData as is.
     */
    fun trackFailure(typeOfError: Throwable) =
        buildTrack(FAILURE_EVENT_PATH).withData(ERROR_TYPE, typeOfError.message).send()

    fun trackState(state: CacheEntry) = buildTrack(STATE_EVENT_PATH).withData(STATE_KEY, state.stateName()).send()

    fun trackSuccess() = buildTrack(SUCCESS_EVENT_PATH).send()

    private fun buildTrack(path: String) = tracker.newTrackBuilder(TrackType.APP, path)

    /**
     * As an expression with no else branch, this when must cover every CacheEntry case, so adding
     * a CacheEntry case without a branch here stops compilation.
     */
    private fun CacheEntry.stateName() = when (this) {
        CacheEntry.DeviceMigrated -> "device_migrated"
        CacheEntry.FeatureDisabled -> "feature_disabled"
        CacheEntry.NonMigrated -> "non_migrated"
        CacheEntry.SessionMigrated -> "session_migrated"
    }
}
