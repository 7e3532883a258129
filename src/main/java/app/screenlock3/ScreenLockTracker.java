/*
 * Builds the screen-lock analytics events on Melidata TrackBuilders: validation_start,
 * validation_end and fallback_change. ScreenLockTrackBuilder reads the lock manager and
 * granularity state once when it is built. Each add method writes one field from those values or
 * from its argument and returns the builder for chaining, and getTrack hands back the TrackBuilder
 * for the final withData calls. Start and end times are kept on the tracker so validation_end can
 * report the seconds between them. Callers send the returned builder.
 */
package app.screenlock3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.ValidationMethod;

import app.headers2.ConnectionInfo;
import app.security.ScreenLockGranularityManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ScreenLockTracker extends TrackerBase {
    /**
     * Epoch milliseconds; 0 means unset, which lets markStartTime fill it on the first
     * validation_start.
     */
    public long startTime;
    public long endTime;

    public final long getElapsedSeconds() {
        // Integer division truncates: start 1000, end 4500 gives 3500 ms, so 3 seconds.
        return (endTime - startTime) / 1000;
    }

    public long getStartTime() {
        return startTime;
    }
    public ScreenLockGranularityManager getLockState() {
        return ScreenLockGranularityManager.getInstance();
    }

    public ScreenLockManager getLockManager() {
        return ScreenLockManager.getInstance();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @NonNull
    public TrackBuilder trackFallbackChange(final String type) {
        // fallback_change carries the general enrollment status, OS status and PPP status, plus
        // the given type.
        return new ScreenLockTrackBuilder(Melidata.newEventTrack("/screenlock/fallback_change"), getLockManager(), getLockState())
                .addEnrollmentStatus()
                .addOsStatus()
                .addPppStatus()
                .getTrack()
                .withData("enrollment_type", type);
    }

    @SuppressWarnings("SameParameterValue")
    @NonNull
    public TrackBuilder trackValidationEnd(final String enrollmentType, final TransactionInformation transaction, final boolean flowLockEnabled,
                                              final boolean isScreenLockValidationRequested, final Integer usedMethod, final boolean isScreenLockDeactivated, final String facetecStatus, final String context, final String from, final String uuid) {
        // The end time is taken before building so elapsed_time runs from the start time to this
        // call.
        markEndTime();
        // The enrollment status depends on enrollmentType (see addEnrollmentStatusFor).
        // ScreenLockFlow passes "default" on errors and on successes outside security-settings,
        // which reports whether any lock is on.
        return new ScreenLockTrackBuilder(Melidata.newEventTrack("/screenlock/validation_end"), getLockManager(), getLockState())
                .addEnrollmentStatusFor(enrollmentType)
                .addOsStatus()
                .addTransactionInformation(transaction)
                .addConfig()
                .addFlowLockInfo(flowLockEnabled, isScreenLockValidationRequested)
                .addMethodUsed(usedMethod)
                .addFacetecStatus(facetecStatus)
                .addContext(context)
                .addFrom(from)
                .addUuid(uuid)
                .addConsecutiveFailed(getLockManager().getAttemptCount())
                .getTrack()
                .withData("elapsed_time", getElapsedSeconds())
                .withData("flow_id", transaction == null ? "default" : transaction.getTransactionType())
                .withData("fallback_disabled", isScreenLockDeactivated)
                .withData("design_flavor", "not_apply");
    }

    @SuppressWarnings("SameParameterValue")
    @NonNull
    public TrackBuilder trackValidationStart(final Context context, final String flowName, final String screenLockContext,
                                                final String from, final String uuid, final String designFlavor) {
        // Leaves the start time alone if one is already set, so elapsed_time counts from the
        // earliest start.
        markStartTime();
        return new ScreenLockTrackBuilder(Melidata.newEventTrack("/screenlock/validation_start"), getLockManager(), getLockState())
                .addEnrollmentStatus()
                .addOsStatus()
                .addContext(screenLockContext)
                .addUuid(uuid)
                .addFrom(from)
                .addConnectionAvailable(context)
                .addConsecutiveFacetecCount(getLockManager().getLastAttempt())
                .addLogoutAvailable(getLockManager().isSecurityConfigured())
                .getTrack()
                .withData("flow_id", flowName)
                .withData("design_flavor", designFlavor);
    }

    public final void markEndTime() {
        endTime = System.currentTimeMillis();
    }

    public final void markStartTime() {
        // Keeps a start time given through setStartTime, and the first one if validation_start is
        // sent more than once.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Holds one TrackBuilder and the lock values used by the add methods, which each write one
     * field and return this builder for chaining.
     */
    public static class ScreenLockTrackBuilder {
        public final TrackBuilder track;
        public final boolean openingLock;
        public final boolean transactionLock;
        public final boolean anyLock;
        public final boolean biometricsEnabled;
        public final boolean deviceSecured;
        public final long openingCustomSeconds;
        public final long transactionCustomSeconds;
        public final Long elapsedSeconds;
        public final boolean pppDisabled;
        public final boolean basicLock;

        /**
         * Every value is read once here, so later changes in the managers do not reach a builder
         * already made.
         */
        public ScreenLockTrackBuilder(@NonNull TrackBuilder track, @NonNull ScreenLockManager manager, @NonNull ScreenLockGranularityManager lockState) {
            this.track = track;

            openingLock = manager.isFallbackEnabled();
            transactionLock = manager.isAccountFlagged();
            // True if either flag read above is on; addEnrollmentStatus and the fallback branch of
            // addEnrollmentStatusFor report it.
            anyLock = openingLock || transactionLock;

            biometricsEnabled = manager.isBiometricsAvailable();
            deviceSecured = manager.isScreenLockActive();

            // Divided by 1000 and truncated, e.g. 90500 becomes 90.
            openingCustomSeconds = toSeconds(lockState.getOpeningCustomTime());
            transactionCustomSeconds = toSeconds(lockState.getTransactionCustomTime());

            // May be null; addFlowLockInfo reports -1 then.
            elapsedSeconds = lockState.getElapsedTime();

            pppDisabled = manager.isTemporarilyLocked();

            basicLock = manager.isScreenLockSet();
        }

        public TrackBuilder getTrack() {
            return track;
        }

        public final String getOsStatus() {
            // Biometrics wins. Otherwise a secure device reports basic_screenlock when a screen
            // lock is set and no_fingerprint_hardware when not, and a device that is not secure
            // reports none.
            return biometricsEnabled ? "biometrics" : deviceSecured ? basicLock ? "basic_screenlock" : "no_fingerprint_hardware" : "none";
        }

        public final long toSeconds(final long millis) {
            return millis / 1000;
        }

        public ScreenLockTrackBuilder addFlowLockInfo(boolean enabled, boolean isScreenLockValidationRequested) {
            Map<String, Object> flowLockInfo = new HashMap<>();
            flowLockInfo.put("enabled", enabled ? "enabled" : "disabled");
            // Divided by 1000 like the custom times, or -1 when no elapsed value is known.
            flowLockInfo.put("elapsed_time", elapsedSeconds != null ? toSeconds(elapsedSeconds) : -1L);
            flowLockInfo.put("screenlock_validated", isScreenLockValidationRequested);
            track.withData("applock_flowlock_information", flowLockInfo);
            return this;
        }

        public ScreenLockTrackBuilder addConsecutiveFacetecCount(final long facetecCount) {
            track.withData("applock_consecutive_facetec_count", facetecCount);
            return this;
        }

        public ScreenLockTrackBuilder addPppStatus() {
            track.withData("applock_PPP_status", pppDisabled ? "disabled" : "enabled");
            return this;
        }

        public ScreenLockTrackBuilder addConfig() {
            Map<String, String> config = new HashMap<>();
            config.put("opening_lock", openingLock ? "enabled" : "disabled");
            config.put("transaction", transactionLock ? "enabled" : "disabled");
            config.put("opening_custom", String.valueOf(openingCustomSeconds));
            config.put("transaction_custom", String.valueOf(transactionCustomSeconds));
            track.withData("config", config);
            return this;
        }

        public ScreenLockTrackBuilder addEnrollmentStatus() {
            track.withData("enrollment_status", anyLock ? "enabled" : "disabled");
            return this;
        }

        public ScreenLockTrackBuilder addEnrollmentStatusFor(String flow) {
            // For "opening.lock", the status is disabled only when the opening lock is on and the
            // transaction lock off; with both on it is enabled. "transaction" mirrors this, and
            // any other flow reports whether either lock is on.
            if ("opening.lock".equalsIgnoreCase(flow)) {
                if (!transactionLock && openingLock) {
                    track.withData("enrollment_status", "disabled");
                } else {
                    track.withData("enrollment_status", "enabled");
                }
            } else if ("transaction".equalsIgnoreCase(flow)) {
                if (!openingLock && transactionLock) {
                    track.withData("enrollment_status", "disabled");
                } else {
                    track.withData("enrollment_status", "enabled");
                }
            } else {
                track.withData("enrollment_status", anyLock ? "enabled" : "disabled");
            }

            return this;
        }

        public ScreenLockTrackBuilder addFacetecStatus(final String status) {
            track.withData("facetec_status", status);
            return this;
        }

        public ScreenLockTrackBuilder addLogoutAvailable(final boolean hasLockAvailable) {
            track.withData("logout_available", hasLockAvailable);
            return this;
        }

        public ScreenLockTrackBuilder addConnectionAvailable(final Context context) {
            // Without a context the field is left out.
            if (context != null) {
                ConnectionInfo connect = new ConnectionInfo(context);
                track.withData("connection_available", connect.isConnected());
            }
            return this;
        }

        public ScreenLockTrackBuilder addOsStatus() {
            track.withData("os_status", getOsStatus());
            return this;
        }

        public ScreenLockTrackBuilder addFrom(String from) {
            // An empty value leaves the field out; lowercasing with Locale.ROOT gives the same
            // text whatever the device locale.
            if (!from.isEmpty()) {
                track.withData("from", from.toLowerCase(Locale.ROOT));
            }
            return this;
        }

        public ScreenLockTrackBuilder addConsecutiveFailed(final long attemptCount) {
            track.withData("screenlock_consecutive_failed", attemptCount);
            return this;
        }

        public ScreenLockTrackBuilder addContext(final String context) {
            track.withData("screenlock_context", context);
            return this;
        }

        /**
         * A null flowInfo leaves the field out, and a null amount is reported as "0". The app-screen-lock and
         * security-settings flows are always typed "other".
         */
        public ScreenLockTrackBuilder addTransactionInformation(TransactionInformation flowInfo) {
            if (flowInfo == null) {
                return this;
            }
            Map<String, String> flowInfoMap = new HashMap<>();

            String type = "other";

            BigDecimal amount = flowInfo.getAmount() == null ? BigDecimal.ZERO : flowInfo.getAmount();

            flowInfoMap.put("amount", String.valueOf(amount));

            if (!"app-screen-lock".equalsIgnoreCase(flowInfo.getTransactionType()) && !"security-settings".equalsIgnoreCase(flowInfo.getTransactionType())) {
                type = flowInfo.isTransactional() ? "transactional" : "non_transactional";
            }

            flowInfoMap.put("type", type);

            track.withData("transaction_information", flowInfoMap);

            return this;
        }

        public ScreenLockTrackBuilder addUuid(final String uuid) {
            track.withData("uuid", uuid);
            return this;
        }

        public ScreenLockTrackBuilder addMethodUsed(final Integer methodUsed) {
            // Null leaves the field out, as on ScreenLockFlow's error path; otherwise the code is
            // mapped through ValidationMethod.getByCode.
            if (methodUsed != null) {
                track.withData("screenlock_method_used", ValidationMethod.getByCode(methodUsed));
            }
            return this;
        }
    }
}
