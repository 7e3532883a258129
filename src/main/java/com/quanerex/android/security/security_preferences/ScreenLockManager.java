/*
 * Central screen-lock state holder, used as a process-wide singleton through init and getInstance.
 * Per-user answers come from ScreenLockStorage, keyed by the id from getOperatorId2, and many
 * per-user queries return false, 0 or a default when no user is logged in. Device facts come from
 * ScreenLockChecker and remote switches from ChallengeRepository; they are combined into security
 * levels, validation-method names, rebranding state and fallback enrollment decisions.
 * updateFallbackStatus and updateFallbackStatusFromConfig read remote flags and then update the
 * stored fallback counters and flags, while trackState and enrollFallback publish the results.
 */
package com.quanerex.android.security.security_preferences;

import android.content.Context;

import biometric.ScreenLockChecker;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.security.security_preferences.api.domain.FallbackStatus;
import com.quanerex.android.security.security_preferences.data.model.rebranding.RebrandingState;
import com.quanerex.android.security.security_preferences.track.EnrollmentType;

import app.screenlock.ScreenlockStatusPresenter;
import app.screenlock3.ScreenLockTracker;

import challenge.ChallengeString;
import challenge.ChallengeTracker;
import challenge.ScreenLockStorage;

import security.request.SecurityStatusRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import store.EventStore;

import config.ChallengeRepository;

import publisher.EventPublisher;
import publisher.EventPublisherImpl;

import queue.EventQueue;

import java.util.Objects;

import theme.ThemeProvider;

public class ScreenLockManager {

    /**
     * Set only by init; getInstance returns null until init runs.
     */
    public static ScreenLockManager instance;
    /**
     * Static, so every instance shares this timestamped cache for isScreenLockActiveCached.
     */
    public static Boolean cachedScreenLock;
    public static Long cachedScreenLockTime;
    public ScreenLockChecker screenLockChecker;
    public ScreenLockTracker tracker;
    public ChallengeRepository securityConfig;
    public EventPublisher eventPublisher;
    /**
     * Loaded from ChallengeRepository at construction; refreshSession copies it into the tracker's
     * pending and notify flags.
     */
    public boolean shouldNotify;
    /**
     * Selects getSecurityLevelMl instead of getLegacySecurityLevel; it is read once, at
     * construction, by loadFlowFlag.
     */
    public boolean useAlternateFlow;
    /**
     * When this is null, getCustomValidationMethod reports "none".
     */
    public String customValidationMethod;
    public ScreenlockStatusPresenter eventBus;
    public String siteId;
    public String deviceUuid;

    public ScreenLockManager(Context context) {

        final EventStore eventStore = new EventStore();
        final EventQueue eventQueue = new EventQueue(eventStore);

        screenLockChecker = new ScreenLockChecker(context);
        securityConfig = new ChallengeRepository(context);
        tracker = new ScreenLockTracker();

        deviceUuid = MobileDeviceProfileSession.getFSUUID(context);

        eventPublisher = new EventPublisherImpl(eventQueue);
        eventBus = new ScreenlockStatusPresenter();

        // siteId comes from a string resource and switches both security-level formulas.
        siteId = context.getResources().getString(ChallengeString.SITE_ID);

        // Both flags read securityConfig, so they must be loaded after it is created above.
        loadFlowFlag();
        loadNotifyFlag();
    }

    public static void init(Context context) {
        instance = new ScreenLockManager(context);
    }

    public static ScreenLockManager getInstance() {
        return instance;
    }

    public long getLastLoginTime() {
        String userId = getOperatorId2();
        return userId != null
                ? getPreferences().getLastLoginTime(userId)
                : 0;
    }

    public ChallengeTracker getSession() {
        return ChallengeTracker.getInstance();
    }

    public boolean hasPendingEnrollment() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().hasPendingEnrollment(userId);
    }

    public boolean isSecurityConfigured() {
        return securityConfig.isConfigured();
    }

    public boolean isReauthExpired() {
        long currentTime = System.currentTimeMillis();
        long lastLogin = getLastLoginTime();
        String userId = getOperatorId2();
        long reauthTime = getPreferences().getReauthWindow(userId);

        // Expired when the clock is earlier than the last login or when the elapsed time exceeds
        // the stored window. Example: last login 1,000, now 6,000 and window 4,000 give an elapsed
        // 5,000, which is more than 4,000, so the session is expired.
        return currentTime < lastLogin || currentTime - lastLogin > reauthTime;
    }

    public boolean isSecurityChallengeDone() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().isChallengeDone(userId);
    }

    public boolean needsBiometricsEnrollment() {
        // True when a screen lock exists but the device reports no biometrics.
        return isScreenLockSet() && !isBiometricsAvailable();
    }

    public void setCustomValidationMethod(String method) {
        this.customValidationMethod = method;
    }

    public String getValidationMethodName() {
        // Checked in order: biometrics first, then an active screen lock, otherwise "none"; the
        // names come from ValidationMethod.toString.
        if (isBiometricsAvailable()) {
            return ValidationMethod.BIOMETRICS.toString();
        } else if (isScreenLockActive()) {
            return ValidationMethod.BASIC_SCREENLOCK.toString();
        } else {
            return ValidationMethod.NONE.toString();
        }
    }

    public String getCustomValidationMethod() {
        return customValidationMethod == null ? ValidationMethod.NONE.toString() : customValidationMethod;
    }

    public final int getEnrolledLevel() {
        // 17 when the screen lock is active and the user's fallback is enabled, otherwise 16.
        return isFallbackAndOnboarded()
                ? 17
                : 16;
    }

    public int getSecurityLevel() {
        // useAlternateFlow picks the formula; both formulas are recomputed on every call from
        // device and stored state.
        return useAlternateFlow
                ? getSecurityLevelMl()
                : getLegacySecurityLevel();
    }

    public int getSecurityLevelMl() {
        // Under the alternate flow, siteId "ml" reports the enrolled level (16 or 17) and every
        // other site reports the fallback level (0, 7, 8, 9 or 10).
        if ("ml".equals(siteId)) {
            return getEnrolledLevel();
        }

        return getFallbackLevel();
    }

    public int getLegacySecurityLevel() {
        // Legacy order: "ml" gives 0, no screen lock gives 6, an active fallback with biometrics
        // gives 1, a secure device gives 2, and anything else gives 0. Example: a screen lock with
        // no PIN and no temporary lock on a secure device gives 2.
        if ("ml".equals(siteId)) {
            return 0;
        }
        if (!isScreenLockSet()) {
            return 6;
        }
        if (hasActiveFallback() && isBiometricsAvailable()) {
            return 1;
        }
        if (screenLockChecker.isDeviceSecure()) {
            return 2;
        }
        return 0;
    }

    public final int getFallbackLevel() {
        // Same order as the legacy path, but a secure device splits on biometrics: 7 without them
        // and 8 with them; biometrics is read once and reused. Example: a screen lock, no active
        // fallback, biometrics and a secure device give 8.
        if (!isScreenLockSet()) {
            return 10;
        }
        boolean fallbackActive = hasActiveFallback();
        boolean biometrics = isBiometricsAvailable();
        if (fallbackActive && biometrics) {
            return 9;
        }
        if (screenLockChecker.isDeviceSecure()) {
            if (!biometrics) {
                return 7;
            }
            return 8;
        }
        return 0;
    }

    public void setOnboardingCompleted(boolean onboardingCompleted) {
        getPreferences().setOnboardingDone(onboardingCompleted);
    }

    public OnboardingType getOnboardingType() {
        String userId = getOperatorId2();
        // The stored ordinal indexes OnboardingType.values(), so reordering the enum constants
        // changes which type saved data maps to; an out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException.
        return userId == null ? OnboardingType.NONE :
                OnboardingType.values()[getPreferences().getOnboardingTypeOrdinal(userId)];
    }

    public boolean isScreenLockActive() {
        // With an active fallback and a screen lock, the answer depends only on biometrics;
        // otherwise it is whether the device is secure.
        if (hasActiveFallback() && screenLockChecker.isScreenLockSet()) {
            return isBiometricsAvailable();
        } else {
            return screenLockChecker.isDeviceSecure();
        }
    }

    public boolean isScreenLockActiveCached() {
        // The first call always computes the value, because the null check short-circuits before
        // cachedScreenLockTime is unboxed. Example: a value cached at 50,000 ms is reused by a
        // call at 59,000 and recomputed by a call at 60,001.
        long currentTime = System.currentTimeMillis();
        // the cached value is refreshed after ten seconds
        if (cachedScreenLock == null || (currentTime - cachedScreenLockTime) > 10000) {
            cachedScreenLock = isScreenLockActive();
            cachedScreenLockTime = currentTime;
        }

        return cachedScreenLock;
    }

    public long getLastAttempt() {
        String userId = getOperatorId2();
        return userId != null ? getPreferences().getLastAttempt(userId) : 0L;
    }

    public long getAttemptCount() {
        String userId = getOperatorId2();
        return userId != null ? getPreferences().getAttemptCount(userId) : 0L;
    }

    public boolean isFallbackAndOnboarded() {
        return isScreenLockActive() && isFallbackEnabled();
    }

    public boolean isFallbackRequired() {

        String userId = getOperatorId2();
        // Operator precedence groups this as screen lock enabled OR (fallback configured AND
        // fallback pending); either branch still needs a logged-in user and no temporary lock.
        return userId != null && !isTemporarilyLocked() &&
                (securityConfig.isScreenLockEnabled() || securityConfig.isFallbackConfigured() &&
                        getPreferences().isFallbackPending(userId));
    }

    public boolean isTemporarilyLocked() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().isLocked(userId);
    }

    public boolean isBiometricsAvailable() {
        return screenLockChecker.hasBiometrics();
    }

    public boolean isPinSet() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().isPinStored(userId);
    }

    public boolean isRetryRequired() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().isRetryPending(userId);
    }

    public boolean isFallbackEnabled() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().isFallbackEnabled(userId);
    }

    public boolean isScreenLockSet() {
        return screenLockChecker.isScreenLockSet();
    }

    public boolean isAccountFlagged() {
        String userId = getOperatorId2();
        return userId != null && getPreferences().isFlagged(userId);
    }

    public void clearFallback() {
        String userId = getOperatorId2();
        getPreferences().clearFallback(userId);
    }

    public boolean isRebrandingEnabled() {
        // Rebranding is on only when the current theme name is exactly "yellowblue-light".
        return "yellowblue-light".equals(ThemeProvider.instance.getTheme());
    }

    public RebrandingState getRebrandingState() {
        String userId = getOperatorId2();
        // No user or no rebranding gives CYAN. Otherwise the campaign variant needs the campaign
        // switch on, fewer than 20 errors and a last reauth under 90 days ago; if any of these
        // fails the result is YELLOW_BLUE.
        return userId == null || !isRebrandingEnabled() ? RebrandingState.CYAN :
                securityConfig.isCampaignEnabled() && !hasExceededAttempts(userId)
                        ? RebrandingState.YELLOW_BLUE_CAMPAIGN
                        : RebrandingState.YELLOW_BLUE;

    }

    public void publishEvent() {
        // The publish call receives a continuation that discards its result, so neither completion
        // nor failure is observed here.
        getEventDispatcher().publish(createEmptyContinuation());
    }

    public void trackState() {
        // Only when publishing is enabled does this gather the current lock, fallback, flag,
        // validation-method and lock state into a SecurityStatusRequest for the status presenter.
        if (securityConfig.isPublishEnabled()) {
            boolean screenLock = isScreenLockActive();
            boolean fallback = isFallbackEnabled();
            boolean flagged = isAccountFlagged();
            String validation = getValidationMethodName();
            boolean locked = isTemporarilyLocked();
            SecurityStatusRequest status = new SecurityStatusRequest(deviceUuid, screenLock, fallback, flagged, validation, locked);
            getEventBus().updateStatus(status);
        }
    }

    public void loadFlowFlag() {
        useAlternateFlow = securityConfig.isFlowEnabled();
    }

    public void loadNotifyFlag() {
        shouldNotify = securityConfig.isChallengeRequired();
    }

    public void updateFallbackStatus(boolean security, ChallengeRepository config) {
        // The backup and retry switches come from the passed config, not from securityConfig.
        boolean backup = config.isRemoteFallbackEnabled();
        boolean retry = config.isRemoteFallbackRetry();
        processFallbackState(security, backup, retry);
    }

    public void updateFallbackStatusFromConfig(boolean security, ChallengeRepository config) {
        // The three remote switches come from the passed config and are handed to
        // applyFallbackRules.
        final boolean biometric = config.isRemoteFallbackBiometric();
        final boolean mixed = config.isRemoteFallbackMixed();
        final boolean facetecVal = config.isRemoteFallbackFacetec();

        applyFallbackRules(security, biometric, mixed, facetecVal);
    }

    public EventPublisher getEventDispatcher() {
        return eventPublisher;
    }

    public ScreenlockStatusPresenter getEventBus() {
        return eventBus;
    }

    public final void applyFallbackRules(final boolean security, final boolean biometric, final boolean mixed, final boolean facetecVal) {
        // Runs only for a logged-in user with at least one switch on. Unless the user's fallback
        // is locked, an eligible user gets the active flag set to security, and the app lock
        // "force_disable_fallback" then leads into one of two branches chosen by
        // isFallbackAlreadyEnrolled.
        String userId = getOperatorId2();

        if (userId != null && (biometric || mixed || facetecVal)) {

            FallbackStatus fallbackStatus = getFallbackStatus();

            if (!getPreferences().isFallbackLocked(userId)) {
                if (isFallbackEligible(fallbackStatus)) {
                    getPreferences().updateFallbackActive(userId, security);
                }

                if ("force_disable_fallback".equals(fallbackStatus.getAppLock())) {
                    // Enrolled branch: the biometric switch plus a met threshold auto-enrolls the
                    // user and clears the stored status. Otherwise the mixed switch marks fallback
                    // required when it is not yet handled, the mixed-use threshold is met and
                    // security is true.
                    if (isFallbackAlreadyEnrolled(fallbackStatus, userId)) {

                        if (biometric && isFallbackThresholdMet(userId, fallbackStatus)) {
                            enrollFallback(true, EnrollmentType.AUTOENROLLED);
                            getPreferences().clearFallbackStatus(userId);
                        } else if (mixed && !getPreferences().isFallbackHandled(userId) &&
                                isFallbackInactivityMet(userId, fallbackStatus) && security) {
                            getPreferences().setFallbackRequired(userId, true);
                        }

                    } else {

                        // Not-enrolled branch: only the facetecVal switch can mark fallback
                        // required, and only with no pending retry, not yet handled, the
                        // without-facetec threshold met and security true.
                        if (facetecVal && !getPreferences().isRetryPending(userId) &&
                                !getPreferences().isFallbackHandled(userId) &&
                                isFallbackTimeMet(userId, fallbackStatus) && security) {
                            getPreferences().setFallbackRequired(userId, true);
                        }
                    }
                }
            }

            // This check sits outside the lock test, so "force_enable_fallback" enrolls the user,
            // with isRemote false, even when fallback is locked.
            if ("force_enable_fallback".equals(fallbackStatus.getAppLock())) {
                enrollFallback(false, EnrollmentType.AUTOENROLLED);
            }
        }
    }

    public final boolean isFallbackInactivityMet(final String userId, final FallbackStatus fallbackStatus) {
        Long threshold = fallbackStatus.getBiometricThresholdMixedUsePercentage();
        // A missing threshold means the condition is not met; otherwise the shared rate test
        // applies.
        return threshold != null && isFallbackRateMet(userId, fallbackStatus, threshold);
    }

    public final boolean isFallbackTimeMet(final String userId, final FallbackStatus fallbackStatus) {
        Long threshold = fallbackStatus.getBiometricThresholdWithoutFacetecPercentage();
        return threshold != null && isFallbackRateMet(userId, fallbackStatus, threshold);
    }

    public final boolean isFallbackRateMet(final String userId, final FallbackStatus status, final long threshold) {
        long total = getPreferences().getTotalCount(userId);
        long errors = getPreferences().getFailedCount(userId);
        // A null minimum becomes 0, which makes the final test false.
        long minimum = status.getBiometricThresholdMinCount() != null ? status.getBiometricThresholdMinCount() : 0L;

        // Long division runs before widening to double: 3 failures out of 7 gives 300 / 7 = 42,
        // not 42.857.
        double percentage = total > 0 ? (errors * 100) / total : 0;

        // Every operand must be positive and the total must reach the minimum. Example: a total of
        // 7, minimum 5 and threshold 40 pass with a rate of 42; a minimum of 10 fails.
        return total > 0 && minimum > 0 && threshold > 0 && total >= minimum && percentage >= threshold;
    }

    public final boolean isFallbackThresholdMet(final String userId, final FallbackStatus status) {
        Long threshold = status.getBiometricThresholdPercentage();
        return threshold != null && isFallbackRateMet(userId, status, threshold);
    }

    public final boolean isFallbackAlreadyEnrolled(final FallbackStatus fallbackStatus, final String userId) {
        // Needs a true required flag and a pending retry; a null flag counts as false.
        return fallbackStatus.getRequiredFacetec() != null && fallbackStatus.getRequiredFacetec() &&
                getPreferences().isRetryPending(userId);
    }

    /**
     * Does nothing without a user. Otherwise it publishes the status, stores the enrollment with
     * its remote flag and sends a tracking event named by the enrollment type.
     */
    public void enrollFallback(boolean isRemote, EnrollmentType type) {
        String userId = getOperatorId2();

        if (userId != null) {
            trackState();
            getPreferences().setFallbackEnrolled(userId, isRemote);
            tracker.trackFallbackChange(type.toString()).send();
        }
    }

    /**
     * An active state resets the counters. Otherwise, on a device with a screen lock but no
     * biometrics and with backup on, each call records an attempt and checks the stored fallback
     * count against the configured minimum.
     */
    public void processFallbackState(boolean isActive, boolean backupEnabled, boolean retryMode) {
        String userId = getOperatorId2();

        if (userId != null) {
            if (isActive) {
                getPreferences().resetFallbackCounters(userId);
            } else {
                if (needsBiometricsEnrollment() && backupEnabled) {
                    getPreferences().incrementAttempt(userId);
                    FallbackStatus fallbackStatus = getFallbackStatus();

                    // A minimum of 0 or less disables flagging. Example: with a minimum of 3, the
                    // fallback flag is set on the first call where getFallbackCount returns 3 or
                    // more, and in retry mode the skip flag is also set if it is not already
                    // skipped and isFallbackExpired is true.
                    long quantity = fallbackStatus.getBasicScreenlockThresholdMinCount();
                    if (quantity > 0 && getPreferences().getFallbackCount(userId) >= quantity) {

                        if (!getPreferences().isFallbackFlagged(userId)) {
                            getPreferences().setFallbackFlag(userId, true);
                        }

                        if (retryMode && !getPreferences().isFallbackSkipped(userId) &&
                                isFallbackExpired()) {
                            getPreferences().setSkipFlag(userId, true);
                        }
                    }
                }
            }
        }
    }

    public boolean isFallbackExpired() {
        String userId = getOperatorId2();

        boolean state = false;

        if (userId != null) {

            FallbackStatus fallbackStatus = getFallbackStatus();
            // Expired only with a positive day window, a recorded last time and more than the
            // window in days elapsed. Example: a 2-day window is 172,800,000 ms; an elapsed time
            // of exactly that is not enough, but one more millisecond is, and a last time of 0
            // never expires.
            long time = System.currentTimeMillis();
            Long window = fallbackStatus.getBasicScreenlockDaysRetry();
            long lastTime = getPreferences().getLastFallbackTime(userId);

            // window is given in days
            if (window != null && window > 0 && lastTime != 0 && (time - lastTime) > window * 86400000L) {
                state = true;
            }
        }

        return state;
    }

    public String getFallbackReason() {
        // "undefined" is returned when there is no user or no stored reason.
        String reason = "undefined";
        String userId = getOperatorId2();

        if (userId != null) {

            String result = getPreferences().getFallbackReason(userId);

            if (result != null) {
                reason = result;
            }
        }
        return reason;
    }

    public void setValidationMethod(String method) {
        String userId = getOperatorId2();
        if (userId != null) {
            getPreferences().setValidationMethod(userId, method);
        }
    }

    public void resetValidationMethod() {
        String userId = getOperatorId2();
        if (userId != null) {
            // Resetting stores the literal "undefined" rather than removing the value.
            getPreferences().setValidationMethod(userId, "undefined");
        }
    }

    @SuppressWarnings("unchecked")
    public Continuation createEmptyContinuation() {
        // The continuation has an empty context and discards whatever resumeWith receives, which
        // fits publishEvent's fire-and-forget call.
        return new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object o) {
                // the result is ignored
            }
        };
    }

    public final boolean isFallbackEligible(FallbackStatus status) {
        // Eligible only without an active fallback, with biometrics, and with both the biometric
        // minimum count and the percentage present and nonzero.
        return !hasActiveFallback() && isBiometricsAvailable() &&
                status.getBiometricThresholdMinCount() != null &&
                status.getBiometricThresholdPercentage() != null &&
                status.getBiometricThresholdMinCount() != 0L &&
                status.getBiometricThresholdPercentage() != 0L;
    }

    public boolean hasExceededAttempts(String userId) {
        // 20 or more errors, or a last reauth at least 90 days old, counts as exceeded.
        return getPreferences().getErrorCount(userId) >= 20 || isOlderThanNinetyDays(userId);
    }

    public boolean isOlderThanNinetyDays(String userId) {
        boolean result = false;
        if (userId != null) {
            long currentTimeStamp = System.currentTimeMillis();
            // A last time of zero means no reauth was recorded, and it is never treated as old.
            // Example: an elapsed time of exactly 7,776,000,000 ms already counts.
            long lastTime = getPreferences().getLastReauthTime(userId);

            // 90 days in milliseconds
            if (lastTime != 0 && currentTimeStamp - lastTime >= 7776000000L) {
                result = true;
            }
        }

        return result;
    }

    public FallbackStatus getFallbackStatus() {
        String userId = getOperatorId2();
        return getPreferences().getFallbackStatus(userId);
    }

    public ScreenLockStorage getPreferences() {
        return ScreenLockStorage.getInstance();
    }

    public void saveOnboardingType(final OnboardingType onboardingType) {
        String userId = getOperatorId2();
        // Saving is skipped when isOnboardingAllowed refuses; the session flags are refreshed
        // before the ordinal is stored.
        if (userId != null && isOnboardingAllowed(onboardingType)) {
            refreshSession();
            getPreferences().saveOnboardingType(userId, onboardingType.ordinal());
        }
    }

    public final boolean isOnboardingAllowed(final OnboardingType onboardingType) {
        // Refuses only FROM_LOGIN when FROM_REGIS is already stored, so a later login onboarding
        // does not overwrite a registration onboarding; every other type is accepted.
        return !OnboardingType.FROM_LOGIN.equals(onboardingType)
                || !OnboardingType.FROM_REGIS.equals(getOnboardingType());
    }

    public String getOperatorId2() {
        // A logged-out user yields null, which per-user methods treat as having no user. When
        // logged in, the session's operator id is preferred if authentication is initialized, else
        // the plain user id is used; a null result then throws NullPointerException from
        // requireNonNull.
        final String userId;
        if (Authentication.isLoggedIn()) {
            if (Authentication.isInitialized() && Authentication.getSession().getOperatorId() != null) {
                userId = Authentication.getSession().getOperatorId();
            } else {
                userId = Authentication.getUserId();
            }
            Objects.requireNonNull(userId);
        } else {
            userId = null;
        }
        return userId;
    }

    public final boolean hasActiveFallback() {
        // A temporary lock or a stored PIN each counts as an active fallback.
        return isTemporarilyLocked() || isPinSet();
    }

    public enum OnboardingType {
        NONE, FROM_REGIS, FROM_LOGIN, FROM_SSO
    }

    public void refreshSession() {
        // Only when the user's fallback is enabled are both the pending and the notify flags set
        // to shouldNotify.
        if (isFallbackEnabled()) {
            ChallengeTracker session = getSession();
            session.setPending(shouldNotify);
            session.setNotify(shouldNotify);
        }
    }

    public void clearSession() {
        String userId = getOperatorId2();
        if (userId != null) {
            getPreferences().clearSession(userId);
        }
    }
}
