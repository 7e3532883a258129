package biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import auth.CredentialGate;

/**
 * The biometric flow's gate: authentication is available when the device has a secure lock, and
 * the biometric path (prompt, dialog or credential screen) may be used from API 23, where the
 * platform confirms the device credential; below that the flow opens the lock screen.
 */
public class PlayerVideoUi implements CredentialGate {
    public final Context context;

    public PlayerVideoUi(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? keyguardManager.isDeviceSecure()
                : keyguardManager.isKeyguardSecure();
    }

    @Override
    public boolean isBiometricAllowed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
