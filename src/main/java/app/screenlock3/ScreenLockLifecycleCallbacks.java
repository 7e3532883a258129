/*
 * Watches activity start and resume events and brings up the lock screen when a screen-lock
 * session is active and a lock is due. Both callbacks stop early when the user is logged out, the
 * device has no secure lock or fallback is off, and both consume a one-shot ignore flag on the
 * ChallengeTracker singleton. onActivityStarted handles returns from the background and pending
 * locks for AbstractActivity screens. onActivityResumed handles account switches when the opening
 * lock is configured.
 */
package app.screenlock3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.ValidationMethod;
import com.quanerex.android.userbiometric.LockScreenActivity;

import challenge.ChallengeTracker;
import config.ChallengeRepository;
import app.markers2.Marker;

public class ScreenLockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ChallengeRepository lockPolicy;

    public ScreenLockLifecycleCallbacks(final ChallengeRepository lockPolicy) {
        this.lockPolicy = lockPolicy;
    }

    public ChallengeTracker getSession() {
        // The singletons are fetched on each call, so each check sees their current state.
        return ChallengeTracker.getInstance();
    }

    public ScreenLockNavigator getNavigator() {
        // A fresh navigator each time; its shown methods keep no state.
        return new ScreenLockNavigator();
    }

    public final boolean isFlowActive() {
        return getSession().isEnabled();
    }

    public final boolean isSwitchingAccount() {
        return "switch_account".equalsIgnoreCase(getLockManager().getFallbackReason());
    }

    public final boolean hasPendingLock() {
        // Either an expired reauth or a paused flow counts as a pending lock.
        return getLockManager().isReauthExpired() || getSession().isFlowPaused();
    }

    public ScreenLockManager getLockManager() {
        return ScreenLockManager.getInstance();
    }


    public final boolean isLockUnavailable() {
        // Any one of the three conditions turns both callbacks into no-ops.
        return !Authentication.isLoggedIn() || !getLockManager().screenLockChecker.isDeviceSecure() || !getLockManager().isFallbackEnabled();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // We don't need this perse but the abstraction itself requires us that we override it
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isLockUnavailable()) {
            return;
        }

        // The flag skips one callback only. onActivityStarted runs before onActivityResumed, so a
        // set flag is cleared here and the following resume goes on with its checks.
        if (getSession().isIgnoreScreenlock()) {
            getSession().setIgnoreScreenlock(false);
            return;
        }

        if (activity instanceof AbstractActivity) {
            // Marker activities are never locked from here.
            if (activity instanceof Marker) {
                return;
            }

            if (isFlowActive()) {
                if (hasPendingLock()) {
                    // The custom validation method is cleared before the lock screen is shown for
                    // a return from the background.
                    getLockManager().setCustomValidationMethod(ValidationMethod.NONE.toString());
                    getNavigator().startLockScreen(activity, 5954, "background");
                } else {
                    // A session that is enabled but has nothing pending is switched off instead.
                    getSession().setEnabled(false);
                }
            } else if (getSession().isPending()) {
                // Cleared before launching so the pending lock is resumed once.
                getSession().setPending(false);
                getNavigator().resumePendingLock(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Account-switch locks need the opening lock configured and the policy enabled.
        if (!lockPolicy.hasOpeningLock() || !lockPolicy.isEnabled() || isLockUnavailable()) {
            return;
        }

        if (getSession().isIgnoreScreenlock()) {
            getSession().setIgnoreScreenlock(false);
            return;
        }

        if (activity instanceof Marker) {
            return;
        }
        // Keeps the lock screen from starting itself again when it resumes.
        if (activity instanceof LockScreenActivity) {
            return;
        }
        if (isSwitchingAccount() && isFlowActive() && hasPendingLock()) {
            getNavigator().startLockScreen(activity, 5954, "switch_account");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // We don't need this perse but the abstraction itself requires us that we override it
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // We don't need this perse but the abstraction itself requires us that we override it
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // We don't need this perse but the abstraction itself requires us that we override it
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // We don't need this perse but the abstraction itself requires us that we override it
    }
}
