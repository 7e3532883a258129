package service;

import android.app.Activity;

import com.quanerex.android.security.security_preferences.ValidationMethod;
import com.quanerex.android.security.security_preferences.data.model.rebranding.RebrandingState;

/**
 * The screen-lock challenge's view of the device (ChallengeApi), and the name of the method an
 * authentication's result code stands for, as the finish request reports it.
 */
public class ChallengeService {
    public final ChallengeApi api;

    public ChallengeService(ChallengeApi api) {
        this.api = api;
    }

    public boolean isBiometricsAvailable() {
        return api.isBiometricsAvailable();
    }

    public RebrandingState getRebrandingState() {
        return api.getRebrandingState();
    }

    /**
     * 2 is a biometric, 1 the device credential through the prompt; the device-credential screen
     * answers RESULT_OK (-1), which is the basic screen lock too.
     */
    public String getMethodUsed(int resultCode) {
        return ValidationMethod.getByCode(resultCode == Activity.RESULT_OK ? 1 : resultCode);
    }
}
