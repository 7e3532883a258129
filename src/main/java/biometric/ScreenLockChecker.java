/*
 * Wraps the application context and answers each lock question with a fresh system-service lookup;
 * a missing keyguard service or any biometric error reads as false.
 */
package biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;

/**
 * Reads the device's lock state: a secure lock (PIN, pattern, password or SIM), a screen lock of
 * any kind, and enrolled strong biometrics.
 */
public class ScreenLockChecker {
    public final Context context;

    public ScreenLockChecker(Context context) {
        // Keeps the application context, so a checker built from an activity does not hold on to
        // that activity.
        this.context = context.getApplicationContext();
    }

    public final KeyguardManager getKeyguardManager() {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public boolean isDeviceSecure() {
        KeyguardManager keyguardManager = getKeyguardManager();
        // From API 23, isDeviceSecure also counts a locked SIM; before that, only the keyguard's
        // own secure lock is checked.
        return keyguardManager != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? keyguardManager.isDeviceSecure()
                : keyguardManager.isKeyguardSecure());
    }

    public boolean isScreenLockSet() {
        KeyguardManager keyguardManager = getKeyguardManager();
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    public boolean hasBiometrics() {
        try {
            // Only strong biometrics that are enrolled and usable give true; every other status
            // compares unequal and gives false.
            return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }
}
