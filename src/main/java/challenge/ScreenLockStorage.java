/*
 * Reads and writes the screen lock's per-user values in one private SharedPreferences file, mostly
 * through the getLong, getBoolean, putLong and putBoolean helpers that build the key. A missing
 * value reads as 0, false, null or an empty FallbackStatus. The shared instance is created on
 * first use from ApplicationHolder, so the application must be set before the first getInstance.
 * Writes use apply, so a later read in this process sees them at once, while the disk write
 * happens in the background.
 */
package challenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quanerex.android.security.security_preferences.api.domain.FallbackStatus;

/**
 * The screen lock's per-user state, kept in SharedPreferences under "<user id>.<key>": login and
 * re-authentication times, the fallback (PIN) enrollment and its counters, the onboarding and the
 * validation method.
 */
public final class ScreenLockStorage {
    public static final String PREFERENCES = "SCREEN_LOCK_PREFERENCES";

    public static ScreenLockStorage instance;

    public final SharedPreferences preferences;

    public ScreenLockStorage(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Created on first use from the application that ApplicationHolder holds.
     */
    public static synchronized ScreenLockStorage getInstance() {
        // ApplicationHolder must already hold the application here, because the constructor reads
        // its preferences from it; the method is synchronized, so two threads cannot each create
        // an instance.
        if (instance == null) {
            instance = new ScreenLockStorage(ApplicationHolder.getApplication());
        }
        return instance;
    }

    /**
     * Example: user 42 and name attempt_count give the key 42.attempt_count. A null user id
     * becomes the text null in the key.
     */
    public final String key(String userId, String name) {
        return userId + "." + name;
    }

    public final long getLong(String userId, String name) {
        return preferences.getLong(key(userId, name), 0L);
    }

    public final boolean getBoolean(String userId, String name) {
        return preferences.getBoolean(key(userId, name), false);
    }

    public final void putLong(String userId, String name, long value) {
        preferences.edit().putLong(key(userId, name), value).apply();
    }

    public final void putBoolean(String userId, String name, boolean value) {
        preferences.edit().putBoolean(key(userId, name), value).apply();
    }

    /**
     * A missing key reads as 0, so the first increment stores 1.
     */
    public final void increment(String userId, String name) {
        putLong(userId, name, getLong(userId, name) + 1);
    }

    public long getLastLoginTime(String userId) {
        return getLong(userId, "last_login_time");
    }

    public boolean hasPendingEnrollment(String userId) {
        return getBoolean(userId, "pending_enrollment");
    }

    /**
     * How long a login stays fresh before re-authentication is due; one day unless stored.
     */
    public long getReauthWindow(String userId) {
        // The default 86400000 ms is 24 × 60 × 60 × 1000, one day.
        return preferences.getLong(key(userId, "reauth_window"), 86400000L);
    }

    public boolean isChallengeDone(String userId) {
        return getBoolean(userId, "challenge_done");
    }

    public void setOnboardingDone(boolean onboardingDone) {
        // This key has no user id in front, so the flag is one value for every user on the device.
        preferences.edit().putBoolean("onboarding_done", onboardingDone).apply();
    }

    public int getOnboardingTypeOrdinal(String userId) {
        // The stored int is an ordinal, 0 when nothing is stored.
        return preferences.getInt(key(userId, "onboarding_type"), 0);
    }

    public void saveOnboardingType(String userId, int ordinal) {
        preferences.edit().putInt(key(userId, "onboarding_type"), ordinal).apply();
    }

    public long getLastAttempt(String userId) {
        return getLong(userId, "last_attempt");
    }

    public long getAttemptCount(String userId) {
        return getLong(userId, "attempt_count");
    }

    /**
     * One attempt updates two pairs: attempt_count with last_attempt, and fallback_count with
     * last_fallback_time. Each write is its own apply, and the two times come from separate clock
     * reads, so they can differ slightly.
     */
    public void incrementAttempt(String userId) {
        increment(userId, "attempt_count");
        putLong(userId, "last_attempt", System.currentTimeMillis());
        increment(userId, "fallback_count");
        putLong(userId, "last_fallback_time", System.currentTimeMillis());
    }

    public boolean isFallbackPending(String userId) {
        return getBoolean(userId, "fallback_required");
    }

    public void setFallbackRequired(String userId, boolean required) {
        putBoolean(userId, "fallback_required", required);
    }

    public boolean isLocked(String userId) {
        return getBoolean(userId, "locked");
    }

    public boolean isPinStored(String userId) {
        return getBoolean(userId, "pin_stored");
    }

    public boolean isRetryPending(String userId) {
        return getBoolean(userId, "retry_pending");
    }

    public boolean isFallbackEnabled(String userId) {
        return getBoolean(userId, "fallback_enabled");
    }

    public boolean isFlagged(String userId) {
        return getBoolean(userId, "flagged");
    }

    /**
     * Enrolls the fallback: it is enabled from now on, remotely or by the app.
     */
    public void setFallbackEnrolled(String userId, boolean isRemote) {
        // The fallback is also marked as handled; clearFallback removes enabled, remote, required
        // and pin_stored but leaves fallback_handled set.
        putBoolean(userId, "fallback_enabled", true);
        putBoolean(userId, "fallback_remote", isRemote);
        putBoolean(userId, "fallback_handled", true);
    }

    public void clearFallback(String userId) {
        // One editor and one apply, so the four removals are applied together.
        preferences.edit()
                .remove(key(userId, "fallback_enabled"))
                .remove(key(userId, "fallback_remote"))
                .remove(key(userId, "fallback_required"))
                .remove(key(userId, "pin_stored"))
                .apply();
    }

    public boolean isFallbackLocked(String userId) {
        return getBoolean(userId, "fallback_locked");
    }

    public void updateFallbackActive(String userId, boolean active) {
        putBoolean(userId, "fallback_active", active);
    }

    public void clearFallbackStatus(String userId) {
        // With this key gone, getFallbackStatus returns empty rules again.
        preferences.edit().remove(key(userId, "fallback_status")).apply();
    }

    public boolean isFallbackHandled(String userId) {
        return getBoolean(userId, "fallback_handled");
    }

    /**
     * All biometric validations counted, and the failed ones among them.
     */
    public long getTotalCount(String userId) {
        return getLong(userId, "total_count");
    }

    public long getFailedCount(String userId) {
        return getLong(userId, "failed_count");
    }

    public void resetFallbackCounters(String userId) {
        // Both counters then read as 0 again; last_attempt and last_fallback_time are kept.
        preferences.edit()
                .remove(key(userId, "attempt_count"))
                .remove(key(userId, "fallback_count"))
                .apply();
    }

    public long getFallbackCount(String userId) {
        return getLong(userId, "fallback_count");
    }

    public boolean isFallbackFlagged(String userId) {
        return getBoolean(userId, "fallback_flagged");
    }

    public void setFallbackFlag(String userId, boolean flagged) {
        putBoolean(userId, "fallback_flagged", flagged);
    }

    public boolean isFallbackSkipped(String userId) {
        return getBoolean(userId, "fallback_skipped");
    }

    public void setSkipFlag(String userId, boolean skipped) {
        putBoolean(userId, "fallback_skipped", skipped);
    }

    public long getLastFallbackTime(String userId) {
        return getLong(userId, "last_fallback_time");
    }

    public String getFallbackReason(String userId) {
        // Null when nothing is stored, unlike the number and boolean getters, which fall back to 0
        // or false.
        return preferences.getString(key(userId, "fallback_reason"), null);
    }

    public void setValidationMethod(String userId, String method) {
        preferences.edit().putString(key(userId, "validation_method"), method).apply();
    }

    public long getErrorCount(String userId) {
        return getLong(userId, "error_count");
    }

    public long getLastReauthTime(String userId) {
        return getLong(userId, "last_reauth_time");
    }

    /**
     * The fallback rules the server sent for the user (JSON), or empty rules when none are stored.
     */
    public FallbackStatus getFallbackStatus(String userId) {
        String json = preferences.getString(key(userId, "fallback_status"), null);
        // A missing key and stored JSON that parses to null (the text null) both end in a new
        // FallbackStatus, so the caller never gets null; JSON that Gson cannot parse throws
        // instead.
        FallbackStatus status = json == null ? null : new Gson().fromJson(json, FallbackStatus.class);
        return status == null ? new FallbackStatus() : status;
    }

    /**
     * Forgets the user's screen-lock session: a started challenge and its validation method.
     */
    public void clearSession(String userId) {
        // Login and re-authentication times, the counters and the fallback state are not touched.
        preferences.edit()
                .remove(key(userId, "challenge_done"))
                .remove(key(userId, "validation_method"))
                .apply();
    }
}
