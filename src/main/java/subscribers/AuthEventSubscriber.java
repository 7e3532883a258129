package subscribers;

import android.os.Bundle;

import com.quanerex.android.security.security_preferences.ScreenLockManager;

import app.dispatcher.subscriber.EventSubscriber;
import challenge.ChallengeTracker;

/**
 * Screen lock's listener of "auth_event_topic": a login starts the user's re-authentication window
 * and records the login onboarding; a logout drops the lock that was due and the stored session.
 */
public class AuthEventSubscriber implements EventSubscriber {
    public final ChallengeTracker session;
    public final ScreenLockManager lockManager;

    public AuthEventSubscriber(ChallengeTracker session, ScreenLockManager lockManager) {
        this.session = session;
        this.lockManager = lockManager;
    }

    @Override
    public void onEvent(Bundle bundle) {
        if ("login_success".equals(bundle.getString("event_type"))) {
            String userId = lockManager.getOperatorId2();
            if (userId != null) {
                lockManager.getPreferences().putLong(userId, "last_login_time", System.currentTimeMillis());
            }
            lockManager.saveOnboardingType(ScreenLockManager.OnboardingType.FROM_LOGIN);
        } else if (bundle.containsKey("login_post_logout_action")) {
            session.setPending(false);
            session.setShown(false);
            lockManager.clearSession();
        }
    }

    // One per class on the static dispatcher, however often the application starts.
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
