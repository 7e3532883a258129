package subscribers;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.security.security_preferences.ScreenLockManager;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

/**
 * Screen lock's listener of "auth_sso": a single-sign-on login records the SSO onboarding.
 */
public class SsoEventSubscriber implements EventSubscriber {
    public final ScreenLockManager lockManager;

    public SsoEventSubscriber(ScreenLockManager lockManager) {
        this.lockManager = lockManager;
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public void onEvent(Bundle bundle) {
        lockManager.saveOnboardingType(ScreenLockManager.OnboardingType.FROM_SSO);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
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
