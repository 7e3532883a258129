package service;

import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.data.model.rebranding.RebrandingState;

/**
 * What the screen-lock challenge asks of the device's screen-lock state (ScreenLockManager):
 * whether biometrics can be used and which rebranding the screen takes.
 */
public class ChallengeApi {
    public final ScreenLockManager manager;

    public ChallengeApi(ScreenLockManager manager) {
        this.manager = manager;
    }

    public boolean isBiometricsAvailable() {
        return manager.isBiometricsAvailable();
    }

    public RebrandingState getRebrandingState() {
        return manager.getRebrandingState();
    }
}
