/*
 * Drives one screen-lock validation for an activity host: initializeFlow reads the
 * TransactionInformation, resolveLockMode decides whether a lock is needed, and
 * onValidationSuccess, finishWithError or handleFailure end the flow. Each ending builds a
 * validation_end track through ScreenLockTracker and sends it, then sets the host's result code
 * and intent and finishes the host. Several fields carry state between calls. initializeFlow sets
 * flowName, securitySettings, transactionType and maxAttempts, isLockAllowed sets reason (copied
 * into result intents), and isAttemptsExhausted counts failedAttempts. initializeFlow has to run
 * first, since many checks dereference transaction, which may be null until then.
 */
package app.screenlock3;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.ValidationMethod;

import app.security.ScreenLockGranularityManager;
import app.screenlock.SessionTimePresenter;
import app.screenlock3.TransactionInformation.TransactionInformationBuilder;

import challenge.ChallengeTracker;
import config.ChallengeRepository;

import view.ScreenLockView;

import java.util.ArrayList;
import java.util.List;

public class ScreenLockFlow {
    public final ScreenLockView activityHost;
    public final ChallengeRepository lockPolicy;
    public final ScreenLockManager lockManager;
    public final ScreenLockGranularityManager lockState;
    public final ScreenLockTracker tracker;
    public final ChallengeTracker flowController;
    public final SessionTimePresenter securityBlocker;
    public final String origin;
    public final String source;
    public TransactionInformation transaction;
    /**
     * Zero or below means no attempt limit; initializeFlow replaces it with the transaction's
     * maxRetries.
     */
    public int maxAttempts = -1;
    public String flowId;
    /**
     * -1 means no start time was passed in: initializeFlow then leaves the tracker's start time
     * alone and trackNotApplied sends its not_apply event.
     */
    public long startTime;
    /**
     * Counted up only by isAttemptsExhausted; nothing in this class resets it.
     */
    public int failedAttempts;
    public boolean securitySettings;
    /**
     * Set by isLockAllowed from resolveLockMode and null until then; buildResultIntent and
     * finishWithErrors report it.
     */
    public String reason;
    public String flowName;
    public String transactionType;
    /**
     * True after beginLock(true) on a successful app-screen-lock validation, false after
     * cancelLock or handleSessionTimeError; scheduleCancel reads it.
     */
    public boolean lockPending;

    public ScreenLockFlow(@NonNull ScreenLockView activityHost, @NonNull ChallengeRepository lockPolicy, @Nullable TransactionInformation transaction, @NonNull ScreenLockManager lockManager, @NonNull ScreenLockGranularityManager lockState, @NonNull ScreenLockTracker tracker, @SuppressWarnings("SameParameterValue") long startTime, @NonNull ChallengeTracker flowController, @NonNull SessionTimePresenter securityBlocker, String origin, String source) {
        this.activityHost = activityHost;
        this.lockPolicy = lockPolicy;
        this.transaction = transaction;
        this.lockManager = lockManager;
        this.lockState = lockState;
        this.tracker = tracker;
        this.startTime = startTime;
        this.flowController = flowController;
        this.securityBlocker = securityBlocker;
        this.origin = origin;
        this.source = source;
    }

    public void finishWithResult(final int result, final Intent data) {
        // The result is set before onFinish so the host finishes with it.
        activityHost.setResultCode(result, data);
        activityHost.onFinish();
    }

    public void finishWithTrack(final int result, final Intent data, @NonNull final TrackBuilder trackBuilder) {
        // Only a successful result resets the stored validation method; the track is sent before
        // the host is finished on every path.
        if (result == Activity.RESULT_OK) {
            lockManager.resetValidationMethod();
        }
        trackBuilder.send();
        finishWithResult(result, data);
    }

    public void setFlowId(final String flowId) {
        this.flowId = flowId;
    }

    public boolean isScreenLockDisabled() {
        return activityHost.isPinDisabled();
    }

    public boolean isLockAllowed(boolean isFromNotification) {
        // Any value other than "yes" means no lock is required.
        reason = resolveLockMode(isFromNotification);
        return "yes".equals(reason);
    }

    public void onValidationSuccess(int passedMethod) {
        // A logged-out user gets RESULT_CANCELED with no track and no intent.
        if (Authentication.isLoggedIn()) {
            // Method code 2 counts as PIN; code 1 and the Android 10 retry case also refresh the
            // fallback status below.
            final boolean isPin = passedMethod == 2;

            flowController.setFlowPaused(false);

            String passedWith = "default";

            // Security-settings flows report the transaction.type extra, which stays null if the
            // extra was absent. The app-screen-lock flow instead marks a lock as pending and
            // restarts the lock window.
            if(securitySettings) {
                passedWith = transactionType;
            } else if ("app-screen-lock".equals(flowName)) {
                beginLock(true);
            }

            // Runs on every logged-in success, after beginLock in the app-screen-lock flow.
            lockState.clearWindow();

            if(isPin || passedMethod == 1 || isAndroid10Retry(passedMethod)) {
                // The config-based update and the plain fallback update both run, in this order,
                // with the same PIN flag.
                lockManager.updateFallbackStatusFromConfig(isPin, lockPolicy);

                lockManager.updateFallbackStatus(isPin, lockPolicy);
            }

            // In the track, origin becomes "from", source becomes "uuid", flowId becomes
            // screenlock_context and getScreenLockState fills facetec_status.
            TrackBuilder trackBuilder = tracker.trackValidationEnd(passedWith, transaction, lockPolicy.isEnabled(),
                    true, passedMethod, activityHost.isPinDisabled(), getScreenLockState(), flowId, origin,
                    source).withData("result", "success").withData("screenlock_requested", "yes").withData("app_lock_refactored", false);

            int resultCode = Activity.RESULT_OK;

            // VALIDATED_SCREENLOCK is true and SCREENLOCK_METHOD_USED carries passedMethod;
            // RESULT_OK also makes finishWithTrack reset the validation method.
            finishWithTrack(resultCode, buildResultIntent(true, passedMethod), trackBuilder);
        } else {
            finishWithCode(Activity.RESULT_CANCELED);
        }
    }

    public boolean isOpeningLockEnabled() {
        return lockPolicy.hasOpeningLock();
    }

    public boolean isTransactionLockEnabled() {
        return lockPolicy.hasTransactionLock();
    }

    public boolean isCustomLockEnabled() {
        return lockPolicy.hasCustomLock();
    }

    public boolean isFlowLockEnabled() {
        return lockPolicy.hasFlowLock();
    }

    public final boolean isLockWindowSkipped() {
        // Dereferences transaction, so it is only valid after initializeFlow; any one condition
        // suffices.
        return transaction.isConfirmed() || !lockPolicy.isEnabled() || lockState.isOpeningWindowSkipped();
    }

    public boolean canUseBiometrics() {
        // All four must hold: not the app-screen-lock flow, biometrics as the custom method,
        // temporarily locked, and biometrics enabled by policy.
        return !"app-screen-lock".equals(flowName) && ValidationMethod.BIOMETRICS.toString().equals(lockManager.getCustomValidationMethod()) && lockManager.isTemporarilyLocked() && lockPolicy.isBiometricsEnabled();
    }

    public void suspendFlow() {
        flowController.setFlowPaused(true);
    }

    public void finishWithError(final int errorCode) {
        // A null method is passed, so the track leaves out screenlock_method_used.
        TrackBuilder trackBuilder = tracker.trackValidationEnd("default", transaction, lockPolicy.isEnabled(), false, null, activityHost.isPinDisabled(), getScreenLockState(), flowId, origin, source);

        List<String> errors = new ArrayList<>();
        // Unpauses the flow on every error path, as onValidationSuccess does on success.
        flowController.setFlowPaused(false);
        // Code 0 ends with RESULT_FIRST_USER and CUSTOM_FALLBACK false.
        if (errorCode == 0) {
            errors.add("user_cancelled");
            trackBuilder.withData("result", "error");
            trackBuilder.withData("errors", errors);
            finishWithTrack(Activity.RESULT_FIRST_USER, buildFallbackIntent(false), trackBuilder);
        } else if (errorCode == 236) {
            errors.add("screenlock_deactivated");
            finishWithErrors(trackBuilder, errors);
        } else {
            trackBuilder.withData("result", "error");
            errors.add("error_code_" + errorCode);
            trackBuilder.withData("errors", errors);
            finishWithTrack(Activity.RESULT_CANCELED, buildErrorIntent(errorCode), trackBuilder);
        }
    }

    public final void finishWithErrors(TrackBuilder trackBuilder, List<String> errors) {
        // Security-settings flows end with RESULT_FIRST_USER and no intent, tagging the track with
        // the given errors; the other branch never writes the errors list.
        if (securitySettings) {
            trackBuilder.withData("result", "error");
            trackBuilder.withData("errors", errors);
            finishWithTrack(Activity.RESULT_FIRST_USER, null, trackBuilder);
        } else {
            String track;
            int trackResult;
            // A pending enrollment with security blocking on ends as RESULT_CANCELED.
            if (isSecurityBlocked()) {
                track = "applying_security_blocker";
                trackResult = Activity.RESULT_CANCELED;
            } else {
                // The stored reason is reported when the device has a screen lock, otherwise
                // "no_device_security". The flow then ends as a success with VALIDATED_SCREENLOCK
                // false and method -1.
                track = lockManager.isScreenLockActive() ? reason : "no_device_security";
                trackBuilder.withData("screenlock_requested", track);
                track = "success";
                trackResult = Activity.RESULT_OK;
            }
            trackBuilder.withData("result", track);
            finishWithTrack(trackResult, buildResultIntent(false, -1), trackBuilder);
        }
    }

    public void handleFailure() {
        // isAttemptsExhausted counts this failure, so it runs first and once per failure.
        // isFlowExpired is checked only while attempts remain, and with neither true the flow
        // carries on.
        if (isAttemptsExhausted()) {
            finishWithError(237);
        } else if (isFlowExpired()) {
            finishWithError(238);
        }
    }

    public final boolean isFlowWindowSkipped() {
        return transaction.isConfirmed() || !lockPolicy.isEnabled() || lockState.isTransactionWindowSkipped();
    }

    @NonNull
    public final Intent buildErrorIntent(int errorCode) {
        // Only code 415 marks the error intent as a custom fallback.
        Intent intent = buildFallbackIntent(errorCode == 415);
        intent.putExtra("SCREENLOCK_ERROR_CODE", errorCode);
        return intent;
    }

    public final Intent buildFallbackIntent(boolean isFallback) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOM_FALLBACK", isFallback);
        return intent;
    }

    public String getScreenLockState() {
        // Stays "unknown" until the security challenge is done; after that, isRetryRequired picks
        // "enabled" or "disabled".
        String screenLockState = "unknown";

        if (lockManager.isSecurityChallengeDone()) {
            screenLockState = lockManager.isRetryRequired() ? "enabled" : "disabled";
        }
        return screenLockState;
    }

    @NonNull
    public final Intent buildResultIntent(boolean isSmartLock, int screenlockMethodUsed) {
        Intent intent = new Intent();
        intent.putExtra("VALIDATED_SCREENLOCK", isSmartLock);
        intent.putExtra("SCREENLOCK_METHOD_USED", screenlockMethodUsed);
        // Null if isLockAllowed never ran.
        intent.putExtra("SCREENLOCK_REASON", reason);
        return intent;
    }

    public long getTrackStartTime() {
        return tracker.getStartTime();
    }

    public boolean isAndroid10Retry(final int passedMethod) {
        // Holds only on API level Q (Android 10), in the app-screen-lock flow, with retry allowed
        // by policy and passedMethod equal to Activity.RESULT_OK (-1).
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && passedMethod == Activity.RESULT_OK &&
                "app-screen-lock".equals(flowName) && lockPolicy.isRetryAllowed();
    }

    public String getSource() {
        return source;
    }

    public final String resolveLockMode(boolean isFromNotification) {
        // A request from a notification needs the lock before any other check is made.
        if (isFromNotification) {
            return "yes";
        }

        boolean fallbackOnDeviceFailure = lockManager.isFallbackEnabled();
        boolean smartLultraOn = lockManager.isAccountFlagged();

        // Security-settings flows always need the lock; the app-screen-lock flow needs it only
        // when fallback is enabled.
        if(securitySettings) {
            return "yes";
        } else if ("app-screen-lock".equalsIgnoreCase(flowName)) {
            return !fallbackOnDeviceFailure ? "no_applock_security" : "yes";
        } else {
            // A non-transactional flow needs either flag on. If one is on but the opening window
            // is not skipped, the window reason is returned instead of "yes".
            if (!transaction.isTransactional()) {
                if (smartLultraOn || fallbackOnDeviceFailure) {
                    if (!isLockWindowSkipped()) {
                        return "skip_applock_flowlock_window_time";
                    }
                } else {
                    return "no_checks_available";
                }
            } else {
                // A transactional flow needs the account flag, and the transaction window is
                // checked before the opening window. For example, with the account flagged and the
                // transaction confirmed, both skip checks return true and the result is "yes".
                if (smartLultraOn) {
                    if (!isFlowWindowSkipped()) {
                        return "skip_flowlock_window_time";
                    }

                    if (!isLockWindowSkipped()) {
                        return "skip_applock_flowlock_window_time";
                    }
                } else {
                    return "no_flowlock_security";
                }
            }

            return "yes";
        }
    }

    public boolean isLockPending() {
        return lockPending;
    }

    public boolean isScreenLockSupported() {
        return lockManager.isFallbackRequired();
    }

    public final void cancelLock() {
        beginLock(false);
    }

    public boolean isAttemptsExhausted() {
        if (maxAttempts <= 0) {
            return false;
        }

        // Each call counts one failure, so with maxAttempts 3 the third call returns true.
        failedAttempts++;

        return failedAttempts >= maxAttempts;
    }

    public boolean isSecurityBlocked() {
        return lockManager.hasPendingEnrollment() && lockPolicy.isSecurityBlockingEnabled();
    }

    public boolean isFlowExpired() {
        // All three must hold, so a retry count of zero never expires the flow.
        return transaction.getRetryCount() != 0 && transaction.isPinned() && !lockManager.isTemporarilyLocked();
    }

    public void initializeFlow() {
        // Otherwise the tracker keeps its own start time, which markStartTime sets on the first
        // validation_start.
        if (startTime != -1) {
            tracker.setStartTime(startTime);
        }

        // With no TransactionInformation, the flow still gets a default transaction, flow name and
        // flow id, then reports not_apply and ends at once with error 1000.
        if (transaction == null) {
            flowName = "default";
            transaction = new TransactionInformationBuilder("default").build();
            // Set before trackNotApplied and finishWithError so both tracks carry this id.
            setFlowId("NO_TRANSACTION_INFORMATION");
            trackNotApplied();
            finishWithError(1000);
        } else {
            flowName = transaction.getTransactionType();
            // Extras come as a raw map; only a non-null transaction.type value is kept, as its
            // toString.
            Object transactionTypeExtra = transaction.getExtras().get("transaction.type");

            if (transactionTypeExtra != null) {
                transactionType = transactionTypeExtra.toString();
            }

            // Matched ignoring case; resolveLockMode, onValidationSuccess and finishWithErrors all
            // branch on this flag.
            securitySettings = "security-settings".equalsIgnoreCase(flowName);

            // A new transaction's maxRetries is -1 unless something set it, which leaves attempts
            // unlimited.
            maxAttempts = transaction.getMaxRetries();
        }
    }

    public void trackNotApplied() {
        // This also sets the tracker's start time, through markStartTime, if that is still 0.
        if (startTime == -1) {
            tracker.trackValidationStart(activityHost.getAppContext(), flowName, flowId, origin, source, "not_apply").send();
        }
    }

    public final void beginLock(final boolean opening) {
        setLockPending(opening);
        // Updates the session time and restarts the lock window whether opening is true or false.
        securityBlocker.updateSessionTime(activityHost.getContext());
        lockState.startWindow();
    }

    public void scheduleCancel() {
        if (isLockPending()) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the cancel runs 15 seconds later.
            new Handler().postDelayed(this::cancelLock, 15000);
        }
    }

    public void setLockPending(boolean lockPending) {
        this.lockPending = lockPending;
    }

    public final void finishWithCode(final int resultCode) {
        finishWithResult(resultCode, null);
    }

    public boolean isPinSet() {
        return lockManager.isPinSet();
    }

    public boolean isAccountFlagged() {
        return lockManager.isAccountFlagged();
    }

    public boolean isDeviceSecure() {
        return lockManager.isScreenLockActive();
    }

    public boolean isRebrandingEnabled() {
        return lockManager.isRebrandingEnabled();
    }

    /**
     * True when the device's own lock (no biometrics) is what validates the user.
     */
    public boolean isBasicValidation() {
        return ValidationMethod.BASIC_SCREENLOCK.toString().equals(lockManager.getValidationMethodName());
    }

    /**
     * The server did not take the new session time: the pending lock is dropped, so its delayed
     * cancel (scheduleCancel) does not send the update again.
     */
    public void handleSessionTimeError() {
        setLockPending(false);
    }
}
