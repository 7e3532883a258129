package subscribers;

import android.os.Bundle;

import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.ValidationMethod;

import app.dispatcher.subscriber.EventSubscriber;

/**
 * Screen lock's listener of "screenlock_faceauth_used": a login passed by face stores FaceTec as
 * the user's validation method.
 */
public class FaceAuthEventSubscriber implements EventSubscriber {
    public final ScreenLockManager lockManager;

    public FaceAuthEventSubscriber(ScreenLockManager lockManager) {
        this.lockManager = lockManager;
    }

    @Override
    public void onEvent(Bundle bundle) {
        if (bundle.getBoolean("screenlock_faceauth_used")) {
            lockManager.setValidationMethod(ValidationMethod.FACETEC.toString());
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
