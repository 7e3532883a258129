package config;

import android.content.Context;

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

/**
 * The screen lock's remote configuration: each setting is a feature flag of the security
 * preferences ("security_preferences_..."), read with its default when the flag is unknown.
 */
public class ChallengeRepository {
    public final Context context;

    public ChallengeRepository(Context context) {
        this.context = context;
    }

    public final boolean isFlagEnabled(String name, boolean defaultValue) {
        return FeatureFlagChecker.isFeatureEnabledSync("security_preferences_" + name, defaultValue);
    }

    /**
     * Whether the user may log out from the screen lock.
     */
    public boolean isConfigured() {
        return isFlagEnabled("logout_available", false);
    }

    public boolean isScreenLockEnabled() {
        return isFlagEnabled("screenlock_enabled", false);
    }

    public boolean isFallbackConfigured() {
        return isFlagEnabled("fallback", false);
    }

    public boolean isCampaignEnabled() {
        return isFlagEnabled("rebranding_campaign", false);
    }

    /**
     * Whether the device's security status is sent to the server.
     */
    public boolean isPublishEnabled() {
        return isFlagEnabled("publish_status", false);
    }

    /**
     * Whether the security level follows the marketplace's ladder.
     */
    public boolean isFlowEnabled() {
        return isFlagEnabled("security_level_flow", false);
    }

    public boolean isChallengeRequired() {
        return isFlagEnabled("notify_challenge", false);
    }

    public boolean isRemoteFallbackEnabled() {
        return isFlagEnabled("remote_fallback", false);
    }

    public boolean isRemoteFallbackRetry() {
        return isFlagEnabled("remote_fallback_retry", false);
    }

    public boolean isRemoteFallbackBiometric() {
        return isFlagEnabled("remote_fallback_biometric", false);
    }

    public boolean isRemoteFallbackMixed() {
        return isFlagEnabled("remote_fallback_mixed", false);
    }

    public boolean isRemoteFallbackFacetec() {
        return isFlagEnabled("remote_fallback_facetec", false);
    }

    /**
     * Whether the flow lock applies: with it off, the lock windows are ignored and every flow is
     * validated.
     */
    public boolean isEnabled() {
        return isFlagEnabled("flow_lock", true);
    }

    public boolean hasOpeningLock() {
        return isFlagEnabled("opening_lock", false);
    }

    public boolean hasTransactionLock() {
        return isFlagEnabled("transaction_lock", false);
    }

    public boolean hasCustomLock() {
        return isFlagEnabled("custom_lock", false);
    }

    public boolean hasFlowLock() {
        return isFlagEnabled("flow_lock", true);
    }

    public boolean isBiometricsEnabled() {
        return isFlagEnabled("biometrics", true);
    }

    /**
     * Whether Android 10's credential screen, which answers RESULT_OK for a passed lock, counts as a
     * retry of the fallback.
     */
    public boolean isRetryAllowed() {
        return isFlagEnabled("android_10_retry", true);
    }

    public boolean isSecurityBlockingEnabled() {
        return isFlagEnabled("security_blocker", false);
    }

    /**
     * Whether a passed lock refreshes the last-authentication time on the server.
     */
    public boolean shouldUpdateSession() {
        return isFlagEnabled("update_session_time", true);
    }
}
